package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Every field defaults to "", so any field that is not set reads as an empty string rather than
 * null.
 */
public class HomeAdverEntity implements Serializable {
    public String infoTitle = "";//首页Home 使用的派对标题
    public String adImg = "";//广告方图或圆形图地址
    public String adImgLong = "";//广告长图地址
    public String adType = "";//广告类型
    public String partyType = "";//派对类型
    public String infoId36 = "";//广告所属内容id
    public String infoDistrict = "";//广告所属内容地点
    public String infoDate = "";//广告所属内容时间
    public String infoIsPay = "";//广告所属内容是否收费
    public String infoPrice = "";//广告所属内容价格
    public String infoCoupon = "";//广告所属内容是否有优惠券
    public String clickLink = "";//点击链接地址
    public String adId = "";//广告id
    public String adTitle = "";//广告标题
    public String adDesc = "";//广告描述
    public String appUrl = "";

    public String adIcon = "";//广告ICON图标地址
    public String joinLimitDesc = "";//广告所属内容限制参与描述
    /**
     * miniId and miniUrl are read as a pair: the original mini program ID and its jump path.
     */
    public String miniId = ""; //小程序原始ID
    public String miniUrl = ""; // 小程序跳转路径

    public String content = ""; // 物料描述
}
