/*
 * Saves or previews a promotion. saveParty copies fields of a CreationPartyEntity into a flat map,
 * serialising the property list and defaulting joinMax, then posts it with headers. handleEntity
 * parses the reply into a ShareSettingEntity for the callback. Per the imports, the JSONException
 * in its throws clause is fastjson's.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;

import java.util.HashMap;

/**
 * 创建/修改/活动预览/活动海报
 */
public class SavePartyRequest extends BaseRequest {

    private ResultCallbackAdapter<ShareSettingEntity> callback;

    public SavePartyRequest() {
        setPath("2214");
    }

    public void saveParty(CreationPartyEntity partyEntity, ResultCallbackAdapter<ShareSettingEntity> callback) {
        // A null callback leaves the previously stored one, which handleEntity then uses.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();

        params.put("isPreview", partyEntity.isPreview);
        params.put("promotionId36", partyEntity.promotionId36);
        params.put("posterImage", partyEntity.posterImage);
        //活动
        params.put("title", partyEntity.title);
        // subTitle is filled from shareDesc, not from a field named subTitle.
        params.put("subTitle", partyEntity.shareDesc);
        params.put("price", partyEntity.price);
        params.put("priceOriginal", partyEntity.priceOriginal);
        params.put("personLimit", partyEntity.personLimit);
        // A null or empty joinMax becomes "1". The default is written back into the caller's
        // entity, so it still reads "1" after the call.
        if (CommonUtils.isNullOrEmpty(partyEntity.joinMax)) {
            partyEntity.joinMax = "1";
        }
        params.put("joinMax", partyEntity.joinMax);
        params.put("endDate", partyEntity.endDate);
        params.put("joinVirtual", partyEntity.joinVirtual);
        params.put("proContent", partyEntity.proContent);
        // Gson turns the whole list into one JSON text value; an empty list becomes "[]".
        params.put("propertyList", new Gson().toJson(partyEntity.propertyList));
        params.put("joinSuccessType", partyEntity.joinSuccessType);
        params.put("joinSuccessContent", partyEntity.joinSuccessContent);

        //模版
        params.put("filePath", partyEntity.filePath);
        params.put("retailLevel", partyEntity.retailLevel);
        // retailLevel "1" sends only the first-level amount; any other value, including null, also
        // sends retailMoneyLev2. Writing "1".equals avoids calling equals on a null retailLevel.
        if ("1".equals(partyEntity.retailLevel)) {
            //单级或者二级的佣金
            params.put("retailMoneyLev1", partyEntity.retailMoneyLev1);
        } else {
            params.put("retailMoneyLev1", partyEntity.retailMoneyLev1);
            params.put("retailMoneyLev2", partyEntity.retailMoneyLev2);
        }
        params.put("retailPoster", partyEntity.retailPoster);

        //头像和昵称的展示
        params.put("isShowHead", partyEntity.isShowHead);
        params.put("isShowNick", partyEntity.isShowNick);
        //二维码的显示隐藏
        params.put("isShowQrCode", partyEntity.isShowQrCode);
        //昵称颜色
        params.put("nickColor", partyEntity.nickColor);
        //昵称的字号
        params.put("nickSize", partyEntity.nickSize);

        //头像编辑的数据
        params.put("headX", partyEntity.headX);
        params.put("headY", partyEntity.headY);
        params.put("headCircle", partyEntity.headCircle);
        //昵称的位置
        params.put("nickX", partyEntity.nickX);
        params.put("nickY", partyEntity.nickY);
        //二维码的宽度
        params.put("qrCodeW", partyEntity.qrCodeW);
        //二维码的高度
        params.put("qrCodeH", partyEntity.qrCodeH);
        //二维码的X坐标
        params.put("qrCodeX", partyEntity.qrCodeX);
        //二维码的Y坐标
        params.put("qrCodeY", partyEntity.qrCodeY);

        //店铺信息
        params.put("shopName", partyEntity.shopName);
        params.put("shopMobile", partyEntity.shopMobile);
        params.put("shopDistrictCode", partyEntity.shopDistrictCode);
        params.put("shopAddress", partyEntity.shopAddress);
        // Concatenation with "" turns the coordinates into text, so 31.2 becomes "31.2".
        params.put("shopLat", "" + partyEntity.shopLat);
        params.put("shopLng", "" + partyEntity.shopLng);
        params.put("isShowShopInfo", partyEntity.isShowShopInfo);
        params.put("shopWechat", partyEntity.shopWechat);
        params.put("shopQrCode", partyEntity.shopQrCode);
        params.put("shopDesc", partyEntity.shopDesc);
        params.put("shopImages", partyEntity.shopImages);

        //是否显示排行
        params.put("isShowRank", partyEntity.isShowRank);
        params.put("isBarrage", partyEntity.isBarrage);
        params.put("logo", partyEntity.logo);

        // The key activityCode takes its value from the entity's activityQrCode field.
        params.put("activityCode", partyEntity.activityQrCode);
        params.put("activityCodeName", partyEntity.activityCodeName);
        params.put("activityFinalQrcode", partyEntity.activityFinalQrcode);
        params.put("ticketFinalQrcode", partyEntity.ticketFinalQrcode);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // fastjson maps the reply onto ShareSettingEntity before the callback sees it; if parsing
        // throws, onComplete is not called.
        ShareSettingEntity shareSetting = JSON.parseObject(baseEntity.result, ShareSettingEntity.class);
        callback.onComplete(shareSetting);

    }
}
