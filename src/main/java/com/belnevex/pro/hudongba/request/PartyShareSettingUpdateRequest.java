/*
 * Updates a party's share settings. It copies a CreationPartyEntity into a fresh parameter map,
 * fills defaults for empty group-buying and display fields, and chooses staged or single group
 * pricing. It then posts a signed request and parses the reply into a ShareSettingEntity for the
 * callback. The callback passed to updatePartyShareSettings is stored for handleEntity and
 * registered as the listener.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

public class PartyShareSettingUpdateRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<ShareSettingEntity> callback;

    public PartyShareSettingUpdateRequest() {
        setPath("2213");
    }

    public void updatePartyShareSettings(CreationPartyEntity entity,
                                       ResultCallbackAdapter<ShareSettingEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();

        params.put("isPreview", entity.isPreview);
        params.put("promotionId36", entity.promotionId36);
        params.put("templateId", entity.templateId);
        params.put("title", entity.title);
        params.put("carouselImages", entity.carouselImages);
        params.put("startDate", entity.startDate);
        params.put("endDate", entity.endDate);
        params.put("personLimit", entity.personLimit);
        params.put("proContent", entity.proContent);
        params.put("proImages", entity.proImages);
        params.put("shopMobile", entity.shopMobile);
        params.put("isShowShopInfo", entity.isShowShopInfo);
        params.put("shopName", entity.shopName);
        params.put("shopDistrictCode",  entity.shopDistrictCode);
        params.put("shopAddress", entity.shopAddress);
        params.put("shopLat", "" + entity.shopLat);
        params.put("shopLng", "" +  entity.shopLng);
        params.put("shopWechat", entity.shopWechat);
        params.put("shopQrCode", entity.shopQrCode);
        params.put("shopDesc", entity.shopDesc);
        params.put("shopImages", entity.shopImages);
        Gson gsonPartProperty = new Gson();
        String property = gsonPartProperty.toJson(entity.propertyList);
        params.put("propertyList", property);
        params.put("className", entity.className);
        // Unlike the save request, prices go out as an original and a single price rather than as
        // a price and retail money.
        params.put("priceOriginal", entity.priceOriginal);
        params.put("priceSingle", entity.priceSingle);
        params.put("isAutoGroup", entity.isAutoGroup);
        params.put("isShowJoin", entity.isShowJoin);
        // An empty joinMax is replaced with "1" on the caller's entity itself, so the caller still
        // sees that default after this call.
        if(HudongbaUtils.isNullOrEmpty(entity.joinMax)){
            entity.joinMax="1";
        }
        params.put("joinMax", entity.joinMax);
        // An empty deadlineDay is sent as "1" and an empty deadlineHour as "0", and any other
        // value passes through unchanged.
        if(HudongbaUtils.isNullOrEmpty(entity.deadlineDay)){
            params.put("deadlineDay", "1");
        }else {
            params.put("deadlineDay", entity.deadlineDay);
        }
        if(HudongbaUtils.isNullOrEmpty(entity.deadlineHour)){
            params.put("deadlineHour", "0");
        }else {
            params.put("deadlineHour", entity.deadlineHour);
        }
        // isShowData defaults to "1" when empty.
        if (HudongbaUtils.isNullOrEmpty(entity.isShowData)) {
            params.put("isShowData", "1");
        } else {
            params.put("isShowData", entity.isShowData);
        }
        // isShowJoin was already put above, and this put replaces it, so an empty value goes out
        // as "0" rather than as the empty field.
        if (HudongbaUtils.isNullOrEmpty(entity.isShowJoin)) {
            params.put("isShowJoin", "0");
        } else {
            params.put("isShowJoin", entity.isShowJoin);
        }
        params.put("isStage", entity.isStage);
        // When isStage is "1", the stage list is sent as Gson JSON and priceGroup and groupSize
        // are left out. Any other value, null included, sends those two instead of stageList.
        if ("1".equals(entity.isStage)) {
            Gson gsonPartStage = new Gson();
            String stagePrice = gsonPartStage.toJson(entity.stageList);
            params.put("stageList", stagePrice);
        } else {
            params.put("priceGroup", entity.priceGroup);
            params.put("groupSize", entity.groupSize);
        }
        params.put("logo", entity.logo);
        // The entity's activityQrCode field is sent under the key activityCode.
        params.put("activityCode", entity.activityQrCode);
        params.put("activityCodeName", entity.activityCodeName);
        params.put("activityFinalQrcode", entity.activityFinalQrcode);
        params.put("ticketFinalQrcode", entity.ticketFinalQrcode);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        ShareSettingEntity shareSettingEntity = JSON.parseObject(entity.result, ShareSettingEntity.class);
        callback.onComplete(shareSettingEntity);
    }

}
