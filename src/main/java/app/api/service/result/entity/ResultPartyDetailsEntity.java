package app.api.service.result.entity;

/**
 * Counters, coordinates and most later fields have defaults. The fields above joinRed start null.
 */
public class ResultPartyDetailsEntity {
    public String isHideJoinList = "";  // "1" 隐藏报名名单
    public String isHideInfo = "";      // "1" 隐藏活动
    public String scene = "";           // "0" 线下活动
    public String city = "";
    public String district = "";
    public String partyId;//参与者id
    public String cover_image_url;//标题图片
    public String content = "";//内容
    public String sendTime;//发送时间
    public String start_date;//开始时间
    public String over_date;//结束时间
    public String title;//标题
    public String joinSum;//参与统计
    public String discussSum;//评论统计
    public String hits;//阅读统计
    public String priseCount;//点赞统计
    public String shares;//转发量
    public String state;//信息状态
    public String userState;//共有：砖石等级
    public String exportUrl;//导出
    public String qr_code_url;//二维码地址
    public String webUrl;//信息地址
    public String shareTitle;//分享的标题
    public String shareWapUrl;//分享的URL
    public String wechatIconUrl;//微信朋友圈
    public String timelineIconUrl;//微信好友
    public String qqIconUrl;//QQ分享
    public String weiboIconUrl;//微博分享
    public String shareSummary;//摘要描述
    public String serverTime;//服务器时间
    public String shareWechatUrl;//微信分享的URL
    public String preview_url;  //砖石卡片的url
    public String sendToSMS;  //1是显示发送短信图标
    public String isLimited;
    public String movieUrls;
    public String updatePartyCenterRateOffOn;
    public String endTime;  //结束时间

    public String joinRed = "0"; //有新报名数量
    public String priseRed = "0"; //点赞数量
    public String refundRed = "0"; //退款信息数量
    public String commentRed = "0"; //退款评论等
    /**
     * These are ints defaulting to 0, unlike the String counters above them.
     */
    public int groupSmsCount = 0; //可发送群众短信数量
    public int inviteSmsCount = 0; //邀请用可发送短信数量
    public String clearTime;  //清除日期


    /**
     * Coordinates default to "0", so an unset location parses to 0.0, 0.0 instead of failing.
     */
    public String locationLat = "0";
    public String locationLon = "0";
    public String info_favorite_count;//收藏总数

    public String location = "";  //地址   当返回数据中没有地址的时候 请求城市名+高德地址
    public String location_code = "";  //地址编码

    public String province = "";
    public int payCount = 0;  //已支付人数，点赞用，开业信息大于0 ，让用户给卖家点赞

    public String recommend_tip = "";//推广标签文案
    public String infoId = "";//广告页面跳转，wap页面需要用
    public String infoType = "";
    public String template_id = ""; //绑定模板  ， 2代码14任务15问答4投票3调查8产品,9内容,6艺术作品 /互动
    public String scene_id = "";  //类型id
    public String location_area = "";
    /**
     * Starts null, so check it before use.
     */
    public ModifyJoinOptionEntity entity = null;

    public String qq_group_head_image = "";//QQ群头像
    public String qq_group_num = "";//QQ群total
    public String qq_group_name = "";//QQ群名称
    public String qq_group_join_url_pc = "";//QQ群加入地址-pc
    public String qq_group_join_url_wap = "";//QQ群加入地址-wap

    public String recommend_hint = "";//推广文案
    public String info_recommend_info = "";//段位恭喜弹窗
    public String info_category_big = "";//所属频道大类id
    public String info_category_small = "";//所属频道小类id
    public String info_category_big_name = "";//所属频道大类名称
    public String info_category_small_name = "";//所属频道小类名称

    public String contactTelephone = "";//联系人  tel
    public String contactMobile = "";//联系人  phone
    public String posterImage = "";//海报 1
    public String poster_id = "";//海报id  如果有赋值 会展示该海报， 2

    public String shield_description = "";//屏蔽原因
    public String shield_state = ""; //radio  0不屏蔽，1屏蔽

    public String info_state = "";     // 信息状态    （1 正常，  -6 下架，  -7 恢复）

    public String shop_image_url = "";              // 服务图片 3
    public String item_price = "";                  // 服务最低金额 3
    public String shop_name = "";                   // 商品名称 3
    public String qq = "";                          // qq  联系人  3
    public String cell_phone = "";                  // 电话 联系人  3
    public String wechat = "";                      // 微信 联系人  3

    public String is_new_content = "";   //是否是新的内容 类型  1是  0否
    public String content_tips = "";  //新的内容弹框文案

    /**
     * Created up front, so it is non-null until reassigned.
     */
    public ShareEntity shareEntity = new ShareEntity();

    /**
     * One field serves the two uses listed, so a change to how it is read affects both.
     */
    public String infoFormsId = "";//信息表单id  1 ）活动用于查询审批流程（表单获取以及表单提交）  活动不用参数, 2）客户端用于判断是否是逃费报名  活动需要
    public String infoFormsName = "";  //功能2 ：活动的微信分享用  。
    public String tagId = "";
    public String tagName = "";
    /**
     * Defaults to empty, which is neither "0" nor "1".
     */
    public String isPeriodicParty = "";  //是否是多期次活动（0否、1是）

    public String periodicTips = "";  //多次期次的活动如果期次已结束，详情提示“本期已结束”
    public String encryptStr = "";
    /**
     * Defaults to "0", which matches the empty encryptStr above.
     */
    public String isEncrypt = "0";  //是否加密  0否  1是


    public String contentRich = "";
    public String imageUrls = "";
    public String swfUrls = "";
    public String tryAgainTips = "";  //再来一单的文案提示   活动结束时传值，其他传空


    //付款报名
    public String moreMark = "";//更多标识文案
    public String moreMarkAlert = "";//点击弹窗
    public String flowPlanHints = ""; // 首次审批标识
    public String supplierMobile = ""; //活动供应商ID
    /**
     * Defaults to empty, which is neither "0" nor "1".
     */
    public String isHideJoin = ""; //无限制不显示报名入口:0否，1是
    public String supplierCode = ""; //  活动供应商编码（0资质，1卖家服务）

    public String demandRemark = ""; //需求说明
    public String budget = ""; //预算
    public String remark = "";  //备注

    public String dateUnderTitle = "";  //期次日期交集（多期活动 ：单期开始时间 - 多期结束时间；单期活动：同列表时间）

    public String periodDate = "";//日期点击弹窗使用

    public String shortInfoUrl = "";//活动短链接  (目前仅用于签认活动)
    public String isShowWelfare = "";//是否显示福利：1是  0否   仅默认模板2

    public String in_dustbin = "";//是否在回收站    0否  1是
    /**
     * Code is present only when this value is non-empty, so test for emptiness, not just for null.
     */
    public String ghId = "";//小程序app_id,非空才说明当前信息有小程序码
    public String miniAppInfoLink = "";//小程序码接口路径或参数,用于跳转小程序
    public String isMiniProject = "";//是否开启二维码
    public String miniAppImage = "";
    public String periodStartDate = "";//期次开始日期/结束日期

    public String activityQrCode = "";//权益承接二维码
    public String activityMessage = "";//权益承接内容
    public String logo  ="";
    public String activityCodeName = ""; // 推广链接名称
    /**
     * Like ghId above, only a non-empty value means supported.
     */
    public String activityFinalQrcode = "";   // 是否支持推广链接，  非空即支持
}
