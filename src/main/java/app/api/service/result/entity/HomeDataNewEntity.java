/*
 * Serializable item for the newer home feed. It combines the party fields of HomeDataEntity with
 * the advert fields of HomeAdverEntity, plus extra sort, image-type, popularity, price-range,
 * user-plus and tag fields. Every String field starts as an empty string and itemType starts at 0,
 * so unset fields read as "" rather than null.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class HomeDataNewEntity extends BaseLableEntity implements Serializable {

    public String infoId36 = "";//派对id
    public String partyUrl = "";//详情链接
    public String infoDate = "";//开始时间
    public String infoDateShort = "";//时间（MM-DD）
    public String location = "";//地点
    public String title = "";//title
    public String posterImage = "";//海报图片
    public String partyType = "";//派对类型
    public String infoType = "";//活动类型
    public int itemType = 0;//条目类型
    public String adDesc = "";//AdDesc
    public String adIcon = "";//AdIcon
    public String adId = "";//AdId
    public String adImg = "";//AdImg
    public String adImgLong = "";//AdImgLong
    public String adSort = "";//AdSort
    public String adTitle = "";
    public String adType = "";
    public String appUrl = "";
    public String clickLink = "";
    public String imgType = "";//ImgType
    public String infoCoupon = "";//InfoCoupon
    public String infoDistrict = "";//InfoDistrict
    public String infoIsPay = "";//InfoIsPay

    public String infoPrice = "";
    public String infoTitle = "";//InfoTitle
    public String isPopular = "";//IsPopular
    public String joinLimitDesc = "";//JoinLimitDesc
    public String plusDiscountPriceRange = "";

    public String userPlusType = "";
    public String tagMark = "";
    public String tagMarkColor = "";
    public String miniId = ""; //小程序原始ID
    public String miniUrl = ""; // 小程序跳转路径

}
