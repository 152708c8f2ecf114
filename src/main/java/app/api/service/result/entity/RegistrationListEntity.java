package app.api.service.result.entity;

/**
 * Most fields default to empty strings. join and isHdb are ints and default to 0.
 */
public class RegistrationListEntity {
    public String hits = "";//阅读量"
    public String id36 = "";//id36"
    public String infoFirstImage = "";//信息首图
    public String isCharge = "";//是否付费  0否  1是
    public String partyType = "";//对应数据库类型
    public String posterImage = "";//海报
    public String share = "";//转发量
    public String title = "";//标题
    public String infoUrl = "";//信息url
    public int join;//报名量
    public String location = ""; // 地点
    public String notice = "";//通知数

    /**
     * Defaults to "0", so an entry cannot be verified unless the value is set to "1".
     */
    public String isCheck = "0";//是否核销   0 不可核销 1可核销
    public String consumeNum = "";//"核销数量
    public String couponBatchId = "";//优惠券批次id
    public String couponBatchName = "";//"优惠券名称",
    public String couponBatchState = "";// 前端：卡券状态  1可核销  2已核销  3已过期"
    public String couponUrl = "";//"权益使用链接",
    public String description = "";//使用说明",
    public String discountMoney = "";//市场价",
    public String endDate = "";//结束日期",
    public String inventory = "";//库存
    public String key = "";// 权益token",
    public String limitMoney = "";//卖场价",
    public String publishUserId = "";// 发布方userid",
    public String receiveNum = "";//领取数量",
    public String startDate = "";//开始日期",
    public String overDate = "";//结束日期",
    public String promotionUrl = "";// 商品发放推广链接",
    /**
     * This is the received coupon number, kept apart from id36 above.
     */
    public String id = "";//id 领取到的卡券号

    //（前端：比如点击查看剧本详情时接口传1和传2，2会返回base64参数，客户端找到传过去的参数后需要执行对应的页面方法）
    public int isHdb = 0;  // 1 掌上看


}
