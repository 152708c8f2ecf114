/*
 * Sends all the settings of a CreationPartyEntity in a signed post and reads the share details
 * back from the JSON reply. requestShareSetting copies the entity's fields into params, turning
 * the coordinates into text and the property and prize lists into JSON strings with Gson, then
 * builds and posts them. handleEntity parses the reply with fastjson into a ShareSettingEntity and
 * hands it to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;

import java.util.HashMap;

public class ShareSettingRequest extends SignedRequest<String> {

    private ResultCallbackAdapter<ShareSettingEntity> callback;

    public ShareSettingRequest() {
        setPath("");
    }

    /**
     * createEntity must be non-null, because its fields are read directly with no check.
     */
    public void requestShareSetting(CreationPartyEntity createEntity, ResultCallbackAdapter<ShareSettingEntity> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        // A new map on each call keeps settings from an earlier call on this instance from being
        // sent again.
        params = new HashMap<>();
        params.put("isPreview", createEntity.isPreview);
        params.put("promotionId36", createEntity.promotionId36);
        params.put("templateId", createEntity.templateId);
        params.put("title", createEntity.title);
        params.put("carouselImages", createEntity.carouselImages);
        params.put("openWay", createEntity.openWay);
        params.put("openDate", createEntity.openDate);
        params.put("openLimit", createEntity.openLimit);
        params.put("isShowContent", createEntity.isShowContent);
        params.put("proContent", createEntity.proContent);
        params.put("proImages", createEntity.proImages);
        params.put("shopMobile", createEntity.shopMobile);
        params.put("isShowShopInfo", createEntity.isShowShopInfo);
        params.put("shopName", createEntity.shopName);
        params.put("shopDistrictCode", createEntity.shopDistrictCode);
        params.put("shopAddress", createEntity.shopAddress);
        // Concatenating with "" turns the coordinate into text, so 30.25 becomes "30.25".
        params.put("shopLat", "" + createEntity.shopLat);
        params.put("shopLng", "" + createEntity.shopLng);
        params.put("shopWechat", createEntity.shopWechat);
        params.put("shopQrCode", createEntity.shopQrCode);
        params.put("shopDesc", createEntity.shopDesc);
        params.put("shopImages", createEntity.shopImages);
        // Gson serializes each list to a JSON array string, and a null list becomes the text
        // "null".
        params.put("propertyList", new Gson().toJson(createEntity.propertyList));
        params.put("prizeList", new Gson().toJson(createEntity.prizeList));
        params.put("className", createEntity.className);
        params.put("isAllowHelp", createEntity.isAllowHelp);
        params.put("isAllowShare", createEntity.isAllowShare);
        params.put("logo", createEntity.logo);
        // The activityQrCode field is sent under the key activityCode.
        params.put("activityCode", createEntity.activityQrCode);
        params.put("activityCodeName", createEntity.activityCodeName);
        params.put("activityFinalQrcode", createEntity.activityFinalQrcode);
        params.put("ticketFinalQrcode", createEntity.ticketFinalQrcode);


        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // fastjson's getString returns null for a missing key, so any field absent from the reply
        // leaves that property null.
        JSONObject object = JSON.parseObject(entity.result);
        ShareSettingEntity shareSettingEntity = new ShareSettingEntity();
        shareSettingEntity.desc = object.getString("desc");
        shareSettingEntity.posterImage = object.getString("posterImage");
        shareSettingEntity.title = object.getString("title");
        shareSettingEntity.promotionId36 = object.getString("promotionId36");
        shareSettingEntity.promotionUrl = object.getString("promotionUrl");
        callback.onComplete(shareSettingEntity);
    }
}
