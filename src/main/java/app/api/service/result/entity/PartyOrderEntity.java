package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class PartyOrderEntity {



    /**
     * This is an int, while partyState and partyStateId are strings, so compare each in its own
     * type.
     */
    public int isRefund;//0没有按钮,1可以退款,2退款中,3商家已同意,4已取消
    public String userName = "";//报名姓名
    public String partyDate = "";//活动时间
    public String couponPrice = "";//优惠券价格
    public String userId = "";//用户Id
    public String joinPartyId = "";//报名Id
    public String partyType = "";// 活动 v  转发 s 分享 a  活动求信息 z 正常不遍历 f
    public String partyImage = "";//活动图
    public String userUrl = "";//用户体
    public String infoId = "";//活动ID
    public String infoId36 = "";//活动ID

    public String combinedTicket = "";//券号
    public String orderId = "";//订单ID
    public String tradeNum = "";
    public String partyState = "";//活动状态 0 已取消 1已报名 2待付款 3待审核 4已驳回 5可签到
    /**
     * Its listed codes include 6, which partyState lacks, so the two fields can hold different
     * values.
     */
    public String partyStateId = "";//活动状态 0 已取消 1已报名 2待付款 3待审核 4已驳回 5可签到 6有退款
    public String combinedPrice = "";//付款价格
    public String userHead = "";
    public String partyName = "";// 活动名字
    public String partyLocation = "";//活动地点
    public String ticketUrl = "";
    public String orderType = "";
    public String publishUserId = "";
    /**
     * Starts empty, not null, unless replaced.
     */
    public List<Voucher> joinList = new ArrayList<>();
    public String isPlus = "";//是否是加加会订单 0 否 1是
    public String isPlusPrice = "";//加加会价格
    public String payOrderNum = "";//订单号
    /**
     * Defaults to "0", while couponPrice starts empty.
     */
    public String couponPriceCount = "0";//优惠券合并节省价格
    public String refundJoinPartyId = "";//退款使用的JOINPARTYID
    public String endTime = "";//订单支付时间
    public String plusType = "";//1-plus95折 2-尊享99折
    public String plusCardPrice = "";//加加会优惠的钱
    public String plusDiscount = "";//跟后台约定的 直接豁免   is_plus_repp=1，并且vip_discount大于0的时候就显示

}
