/*
 * Holds the values of one promotion record and passes them between Android components as a Parcel.
 * The fields fall into groups: basic and venue data, shop data, sign-up form fields, prize and
 * stage lists, group-buy pricing, share and post-join content, and the referral poster layout.
 * Nearly every value is a String, including flags and numbers, so callers compare text or parse
 * it. The two venue coordinates are the only doubles. The Parcel constructor and writeToParcel
 * handle the fields in one shared sequence, which differs from declaration order. Nested lists are
 * rebuilt through their element types' CREATOR fields.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and mutable, so screens fill it directly. The initializers only matter for
 * instances built with the no-argument constructor.
 */
public class CreationPartyEntity implements Parcelable {

    /**
     * Flags such as isPreview, isPay and isShowShopInfo are strings, not booleans. Checks
     * therefore compare text values such as "0" or "1".
     */
    public String isPreview = "";
    public String promotionId36 = "";
    public String templateId = "";
    public String title = "";
    public String carouselImages = "";
    public String startDate = "";
    public String endDate = "";
    public String proDistrictCode = "";
    public String proAddress = "";
    /**
     * These are primitive doubles defaulting to 0.0, unlike the string coordinates shopLat and
     * shopLng. They are parcelled with writeDouble/readDouble rather than as strings.
     */
    public double proLat;
    public double proLng;
    public String isPay = "";
    public String personLimit = "";
    public String proContent = "";
    public String proImages = "";
    public String shopMobile = "";
    public String isShowShopInfo = "";
    public String shopName = "";
    public String shopDistrictCode = "";
    public String shopAddress = "";
    /**
     * The shop coordinates are plain strings. Any numeric use must parse them, and an empty
     * default does not parse as a number.
     */
    public String shopLat = "";
    public String shopLng = "";
    public String shopWechat = "";
    public String shopQrCode = "";
    public String shopDesc = "";
    public String shopImages = "";
    /**
     * This holds the sign-up form fields. It is parcelled through JoinOptionEntity.CREATOR, so
     * each entry's own parcel layout must stay in step with that class.
     */
    public List<JoinOptionEntity> propertyList = new ArrayList<>();
    public String className = "";
    public String openWay = "";
    public String openDate = "";
    public String openLimit = "";
    public String isShowContent = "";
    public String isAllowHelp = "";
    public String isAllowShare = "";
    /**
     * Both prizeList and the stageList below start as empty lists, not null, on a freshly
     * constructed instance.
     */
    public List<PrizeListEntity> prizeList = new ArrayList<>();

    public List<StageListBean> stageList = new ArrayList<>();//奖品的新二维数据
    public List<PtGoodsListEntity> ptGoodsList = new ArrayList<>(); // 拼团商品
    /**
     * Although declared here, isStage is parcelled after isShowJoin, not next to stageList. Only
     * the parcel sequence, not declaration order, has to match.
     */
    public String isStage = "0"; //是不是多阶段抽奖 0 不是

    /**
     * join defaults to "0", while the similar-looking price fields below default to empty strings.
     */
    public String join = "0";
    public String price = "";
    public String promotionType = "";
    public String templateDesignerHead = "";
    public String templateIsHelp = "";
    public String templatePosterImage = "";
    public String templatePrice = "";
    public String templateShareContent = "";
    public String templateShareUrl = "";
    public String templateTitle = "";
    public String retailMoney = "";//推广收益 元/人
    public String hasRetailData = "";//推广人数
    public String isOnline = "";
    public String priceOriginal = "";//原价
    public String priceSingle = "";//单买价格
    public String priceGroup = "";//拼团价格
    public String groupSize = "";//成团人数
    /**
     * The group-buy defaults start as "1" for isAutoGroup and joinMax, and as "1" day plus "0"
     * hours for the deadline. An untouched entity therefore already carries a usable group-buy
     * setup.
     */
    public String isAutoGroup = "1";//是否开启机器人
    public String hasGroup = "";//已购买人数
    public String joinMax = "1";//最多可拼 数量
    public String deadlineDay = "1";//拼团时间
    public String deadlineHour = "0";
    public String isShowData = "1";//是否显示数据信息
    public String isShowJoin = "0";//是否关闭访客查看
    public String logo = "";
    public String activityQrCode = "";
    public String activityCodeName = "";
    public String activityFinalQrcode = "";
    public String ticketFinalQrcode = "";
    /**
     * The default poster is a server-relative path with no host, so whoever displays it must
     * prefix a base address.
     */
    public String posterImage = "/static_v4/images/post/base-banner05_head.jpg";
    public String shareDesc = "";
    public String joinVirtual = "";
    public String joinSuccessType = "1";
    /**
     * The default post-join content is an HTML fragment, not plain text. Anything showing it needs
     * an HTML-capable view.
     */
    public String joinSuccessContent = "<p>这里是用户报名后显示的页面内容，可以填写用户到店使用权益等信息。</p><p><img src=\"https://img.example/static_v4/images/post/base-banner03.svg\"/></p>";
    public String filePath = "";
    //推广相关
    public String retailLevel = "1";
    /**
     * retailMoneyLev1 and retailMoneyLev2 start empty, while retailLevel defaults to "1".
     */
    public String retailMoneyLev1 = "";
    public String retailMoneyLev2 = "";
    /**
     * Like posterImage, the default referral poster is a server-relative path.
     */
    public String retailPoster = "/static_v4/images/post/base-banner05.png";
    public String isShowHead = "1";
    public String isShowNick = "1";
    public String isShowQrCode = "1";
    /**
     * The colour is held as a "#rrggbb" text string.
     */
    public String nickColor = "#ffffff";
    public String nickSize = "16";
    /**
     * The poster layout values (head, nick and QR code positions and sizes) are digit strings such
     * as "21" and "128". They must be parsed before any arithmetic.
     */
    public String headX = "21";
    public String headY = "21";
    public String headW = "128";
    public String headH = "128";
    public String headCircle = "128";
    public String nickX = "175";
    public String nickY = "55";
    public String nickW = "341";
    public String nickH = "64";
    public String qrCodeW = "213";
    public String qrCodeH = "213";
    public String qrCodeX = "277";
    public String qrCodeY = "918";

    /**
     * Both isShowRank and isBarrage default to "1".
     */
    public String isShowRank = "1";
    public String isBarrage = "1";

    /**
     * This keeps every field initializer, so lists are empty and the defaults above apply.
     */
    public CreationPartyEntity() {
    }

    /**
     * This reads each value in exactly the order writeToParcel writes it. A single field out of
     * place shifts every later read and corrupts the object. All initializer defaults are replaced
     * by what was written, and a String written as null comes back as null, not "".
     */
    protected CreationPartyEntity(Parcel in) {
        isPreview = in.readString();
        promotionId36 = in.readString();
        templateId = in.readString();
        title = in.readString();
        carouselImages = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        proDistrictCode = in.readString();
        proAddress = in.readString();
        // Both coordinates are read as doubles, matching the writeDouble calls. Reading them as
        // strings would misalign the rest.
        proLat = in.readDouble();
        proLng = in.readDouble();
        isPay = in.readString();
        personLimit = in.readString();
        proContent = in.readString();
        proImages = in.readString();
        shopMobile = in.readString();
        isShowShopInfo = in.readString();
        shopName = in.readString();
        shopDistrictCode = in.readString();
        shopAddress = in.readString();
        shopLat = in.readString();
        shopLng = in.readString();
        shopWechat = in.readString();
        shopQrCode = in.readString();
        shopDesc = in.readString();
        shopImages = in.readString();
        // createTypedArrayList rebuilds each entry with the element CREATOR. If null was written
        // for the list, this returns null instead of an empty list.
        propertyList = in.createTypedArrayList(JoinOptionEntity.CREATOR);
        className = in.readString();
        openWay = in.readString();
        openDate = in.readString();
        openLimit = in.readString();
        isShowContent = in.readString();
        isAllowHelp = in.readString();
        isAllowShare = in.readString();
        prizeList = in.createTypedArrayList(PrizeListEntity.CREATOR);
        // stageList follows prizeList directly here and in writeToParcel. ptGoodsList is not read
        // until the very end.
        stageList = in.createTypedArrayList(StageListBean.CREATOR);
        join = in.readString();
        price = in.readString();
        promotionType = in.readString();
        templateDesignerHead = in.readString();
        templateIsHelp = in.readString();
        templatePosterImage = in.readString();
        templatePrice = in.readString();
        templateShareContent = in.readString();
        templateShareUrl = in.readString();
        templateTitle = in.readString();
        retailMoney = in.readString();
        hasRetailData = in.readString();
        isOnline = in.readString();
        priceOriginal = in.readString();
        priceSingle = in.readString();
        priceGroup = in.readString();
        groupSize = in.readString();
        isAutoGroup = in.readString();
        hasGroup = in.readString();
        joinMax = in.readString();
        deadlineDay = in.readString();
        deadlineHour = in.readString();
        isShowData = in.readString();
        isShowJoin = in.readString();
        // isStage sits between isShowJoin and logo in both directions, whatever its declaration
        // position.
        isStage = in.readString();
        logo = in.readString();
        activityQrCode = in.readString();
        activityCodeName = in.readString();
        activityFinalQrcode = in.readString();
        ticketFinalQrcode = in.readString();

        posterImage = in.readString();
        shareDesc = in.readString();

        joinVirtual = in.readString();
        joinSuccessType = in.readString();
        joinSuccessContent = in.readString();
        filePath = in.readString();

        retailLevel = in.readString();
        retailMoneyLev1 = in.readString();
        retailMoneyLev2 = in.readString();
        retailPoster = in.readString();
        isShowHead = in.readString();
        isShowNick = in.readString();
        isShowQrCode = in.readString();
        nickColor = in.readString();
        nickSize = in.readString();
        headX = in.readString();
        headY = in.readString();
        headW = in.readString();
        headH = in.readString();
        headCircle = in.readString();
        nickX = in.readString();
        nickY = in.readString();
        nickW = in.readString();
        nickH = in.readString();
        qrCodeW = in.readString();
        qrCodeH = in.readString();
        qrCodeX = in.readString();
        qrCodeY = in.readString();
        isShowRank = in.readString();
        isBarrage = in.readString();
        // ptGoodsList is the last value in the parcel. A field added later must be appended at the
        // same point in both methods.
        ptGoodsList = in.createTypedArrayList(PtGoodsListEntity.CREATOR);

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * This writes each value in the exact sequence the Parcel constructor reads. Any field added,
     * removed or reordered here must be changed there the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isPreview);
        dest.writeString(promotionId36);
        dest.writeString(templateId);
        dest.writeString(title);
        dest.writeString(carouselImages);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(proDistrictCode);
        dest.writeString(proAddress);
        dest.writeDouble(proLat);
        dest.writeDouble(proLng);
        dest.writeString(isPay);
        dest.writeString(personLimit);
        dest.writeString(proContent);
        dest.writeString(proImages);
        dest.writeString(shopMobile);
        dest.writeString(isShowShopInfo);
        dest.writeString(shopName);
        dest.writeString(shopDistrictCode);
        dest.writeString(shopAddress);
        dest.writeString(shopLat);
        dest.writeString(shopLng);
        dest.writeString(shopWechat);
        dest.writeString(shopQrCode);
        dest.writeString(shopDesc);
        dest.writeString(shopImages);
        // writeTypedList writes the list size and then each element's own writeToParcel output. It
        // writes a marker for a null list, which createTypedArrayList turns back into null.
        dest.writeTypedList(propertyList);
        dest.writeString(className);
        dest.writeString(openWay);
        dest.writeString(openDate);
        dest.writeString(openLimit);
        dest.writeString(isShowContent);
        dest.writeString(isAllowHelp);
        dest.writeString(isAllowShare);
        dest.writeTypedList(prizeList);
        dest.writeTypedList(stageList);
        dest.writeString(join);
        dest.writeString(price);
        dest.writeString(promotionType);
        dest.writeString(templateDesignerHead);
        dest.writeString(templateIsHelp);
        dest.writeString(templatePosterImage);
        dest.writeString(templatePrice);
        dest.writeString(templateShareContent);
        dest.writeString(templateShareUrl);
        dest.writeString(templateTitle);
        dest.writeString(retailMoney);
        dest.writeString(hasRetailData);
        dest.writeString(isOnline);
        dest.writeString(priceOriginal);
        dest.writeString(priceSingle);
        dest.writeString(priceGroup);
        dest.writeString(groupSize);
        dest.writeString(isAutoGroup);
        dest.writeString(hasGroup);
        dest.writeString(joinMax);
        dest.writeString(deadlineDay);
        dest.writeString(deadlineHour);
        dest.writeString(isShowData);
        dest.writeString(isShowJoin);
        // isStage is written here, matching its read position after isShowJoin.
        dest.writeString(isStage);
        dest.writeString(logo);
        dest.writeString(activityQrCode);
        dest.writeString(activityCodeName);
        dest.writeString(activityFinalQrcode);
        dest.writeString(ticketFinalQrcode);

        dest.writeString(posterImage);
        dest.writeString(shareDesc);

        dest.writeString(joinVirtual);
        dest.writeString(joinSuccessType);
        dest.writeString(joinSuccessContent);
        dest.writeString(filePath);

        dest.writeString(retailLevel);
        dest.writeString(retailMoneyLev1);
        dest.writeString(retailMoneyLev2);
        dest.writeString(retailPoster);
        dest.writeString(isShowHead);
        dest.writeString(isShowNick);
        dest.writeString(isShowQrCode);
        dest.writeString(nickColor);
        dest.writeString(nickSize);
        dest.writeString(headX);
        dest.writeString(headY);
        dest.writeString(headW);
        dest.writeString(headH);
        dest.writeString(headCircle);
        dest.writeString(nickX);
        dest.writeString(nickY);
        dest.writeString(nickW);
        dest.writeString(nickH);
        dest.writeString(qrCodeW);
        dest.writeString(qrCodeH);
        dest.writeString(qrCodeX);
        dest.writeString(qrCodeY);
        dest.writeString(isShowRank);
        dest.writeString(isBarrage);
        // This is the last write, mirroring the final read of ptGoodsList in the constructor.
        dest.writeTypedList(ptGoodsList);
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the type. Without it,
     * reading a CreationPartyEntity from a Parcel fails.
     */
    public static final Creator<CreationPartyEntity> CREATOR = new Creator<CreationPartyEntity>() {
        @Override
        public CreationPartyEntity createFromParcel(Parcel in) {
            // This delegates to the Parcel constructor, so all read-order rules apply here.
            return new CreationPartyEntity(in);
        }

        @Override
        public CreationPartyEntity[] newArray(int size) {
            // This returns an array whose slots are all null, for the framework to fill.
            return new CreationPartyEntity[size];
        }
    };
}
