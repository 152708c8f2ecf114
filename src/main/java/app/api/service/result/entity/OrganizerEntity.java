package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so field changes alter the default stream version.
 */
public class OrganizerEntity implements Serializable {
    public List<FunctionEntity> functionList = new ArrayList<>(); // 已开通的功能

    /**
     * Starts empty, not null, unless replaced.
     */
    public List<PublishSuccessOtherEntity> leadList = new ArrayList<>();
    public String authState = "";// 0:未审核 1:已审核 2:待审核 3:拒绝
    public String authType = ""; //  1: 个人，2:企业/组织，3:党政机关，4:社会团体，5:事业单位，6:行政区划，7:其他
    public String authName = "";// 名称
    public String authCompanyContactName = "";//企业/组织客服专员
    public String backGroundUrl = "";//背景
    public String isVip = "";//0:普通主办方 1:VIP主办方 2:企业主办方(KA) 3:后台框定主办方
    public String isAuthorize = "";// 0:未授权 1:已授权
    public String weiXinQrCodeUrl = "";// 公众号二维码地址
    public String isPublishUser = "";// 是否为发布者 0为否 1为是
    public String shopName = "";// 主办方名称
    public String shopLogo = "";// 主办方头像
    public String shopDesc = "";// 主办方简介
    public String fansCount = "";// 粉丝数量
    public String is_focus = "";// 主办方中是否关注
    public String post_count = "";           //发布活动，（共发-今天发）
    public String join_count = "";           //收到报名，（报名用户数，后台的-当天增长）
    public String hits_count = "";           //收到点赞，（后台的-当天增长）
    public String share_count = "";           //收到分享，（后台的-当天增长）
    public String post_count_all = "";//大于0
    public String app_post_count_all = "";//小于1
    /**
     * join_count_all and app_join_count_all start as "0", while the other _all fields start empty.
     * An empty string does not parse as a number.
     */
    public String join_count_all = "0";//大于0  判断
    public String app_join_count_all = "0";//小于0
    public String hits_count_all = "";//大于0
    public String app_hits_count_all = "";//小于0
    public String share_count_all = "";//大于0
    public String app_share_count_all = "";//小于0
    public String shopId36 = "";//主办方ID
    public String shopUserId36 = "";// 主办方用户id
    public String shopUrl = "";//URL
    /**
     * Defaults to "0", so an unset instance reads as the first state listed.
     */
    public String applyValidateState = "0";// 主办方认证状态 0 未审核 1 证件审核中 2取消认证 3证件符合
    /**
     * The listed values include -1, so parse this as a signed number.
     */
    public String vipState = "0";// 正在开通 -1， 未认证 0 冻结 1
    public String money = "0";// 可用金额 短信
    public String app_money = "0";// 可用金额 app
    public String smsQuantity = "0";// 可用短信数量
    public String detaultBackgroundUrl = "";// 默认背景图
    /**
     * Starts as "1", so the default background is assumed until set.
     */
    public String isDetaultBackGround = "1";// 是否是默认背景图
    public String functionIdList = "";//权限功能对象
    public String vipType = "";//会员版本 1 5 6 7 12  6为vip  7为ka
    public String isEnhancePackage = "";//是否为增强包
    public String memberLevel = "0";//为ka版本做的 ka时候隐藏活动数据 显示产品列表 一般为0，只有ka默认为1
    public String isDiamondBefore = "0";//是否为连钢框加钻方式 0：否，1：至少加上了一个钻  默认为0

}
