package app.api.service.result.entity;

/**
 * Every field is a string defaulting to empty, including the coordinates and money amounts. Any
 * numeric use needs an empty check before parsing.
 */
public class JoinVoucher {
	public String infoId36 = ""; // 活动id编码
	public String location = ""; // 活动地点
	public String shopName = ""; // 活动地点名称
	public String userId36 = ""; // 判断是否是系统拉群房主id
	public String partyTitle = ""; // 活动标题
	public String partyStartTime = ""; // 活动开始时间
	public String lat = ""; // 纬度
	public String lon = ""; // 经度
    public String contactMobile = ""; // 室内地图联系电话
    public String isRegistRongcloud = ""; // 是否有融云账号(1:有 0:没有)
    public String ico = "";// 活动封面图
    public String signNum = ""; // 签到人数
    public String joinIsPay = ""; // 是否收费
    public String joinPartyId = "";// 报名id
    public String payItemName = "";// 报名费来源信息
    public String payItemPrice = "";// 单份报名费
    public String payOrderMoney = "";// 总报名费
    public String hasPayMoney = "";// 已付款(用于自主报名费)
    public String payItemId = "";// 报名费项编码,0,1,2
    public String joinUserMobile = "";// 报名索要的手机号
    public String infoStatus = "";// 活动状态（活动未开始 活动已结束 活动已取消）
    public String joinUserName = "";// 传什么似乎无所谓
    public String joinStateStr = "";// 参与状态 作用于判断去我的参与--活动状态 是 活动未开始 还是活动已结束
    public String joinState = "";// 参赛状态 -1为未审核
    public String joinVerify = ""; // 此为审核或者报满/是否签到
    public String erWeiMaUrl = "";// 二维码的内容
    public String joinIsConfirm = "";// 是否需要线下确认
    public String joinIsAccept = "";// 该字段与老客户端一致 0为否 1为是 退款才用到0否1是
    public String partyUrl = ""; // 活动原页面url
    public String mark = ""; // 是否是本地 传2
    /**
     * -1 means no refund, so the empty default and "-1" are different states.
     */
    public String refundActionState = "";// 退款状态 -1:无退款 0:退款中 1:已退款 2:拒绝退款
    public String partyEndTime = ""; // 活动结束时间
    public String record = ""; // 传什么无所谓
    public String invitationLink = "";// 请柬接口
    public String isPeriod = "";// 周期活动:1不是，2是
    public String remark = "";// 我报名的备注
}
