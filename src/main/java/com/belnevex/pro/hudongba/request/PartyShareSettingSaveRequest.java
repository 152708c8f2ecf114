/*
 * Saves a party's share settings. It copies the fields of a CreationPartyEntity into a fresh
 * parameter map, posts it as a signed request and parses the reply into a ShareSettingEntity for
 * the callback. The callback given to savePartyShareSettings is kept for handleEntity and
 * registered as the listener.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

public class PartyShareSettingSaveRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<ShareSettingEntity> callback;

    public PartyShareSettingSaveRequest() {
        setPath("");
    }

    public void savePartyShareSettings(CreationPartyEntity entity,
                                       ResultCallbackAdapter<ShareSettingEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // A new map on each call means a party saved earlier with coordinates does not leave them
        // in a later request for an online party.
        params = new HashMap<>();

        params.put("isPreview", entity.isPreview);
        params.put("promotionId36", entity.promotionId36);
        params.put("templateId", entity.templateId);
        params.put("title", entity.title);
        params.put("carouselImages", entity.carouselImages);
        params.put("startDate", entity.startDate);
        params.put("endDate", entity.endDate);
        params.put("proDistrictCode", entity.proDistrictCode);
        params.put("proAddress", entity.proAddress);
        // equals is called on isOnline, so it must be non-null, and the party coordinates are
        // added only when it is "0".
        if (entity.isOnline.equals("0")) {
            params.put("", "" + entity.proLat);
            params.put("", "" + entity.proLng);
        }
        params.put("isOnline", entity.isOnline);
        params.put("isPay", entity.isPay);
        params.put("personLimit", entity.personLimit);
        params.put("proContent", entity.proContent);
        params.put("proImages", entity.proImages);
        params.put("shopMobile", entity.shopMobile);
        params.put("isShowShopInfo", entity.isShowShopInfo);
        params.put("shopName", entity.shopName);
        params.put("shopDistrictCode",  entity.shopDistrictCode);
        params.put("shopAddress", entity.shopAddress);
        // String concatenation turns each shop coordinate into its text form before it goes into
        // the map.
        params.put("shopLat", "" + entity.shopLat);
        params.put("shopLng", "" +  entity.shopLng);
        params.put("shopWechat", entity.shopWechat);
        params.put("shopQrCode", entity.shopQrCode);
        params.put("shopDesc", entity.shopDesc);
        params.put("shopImages", entity.shopImages);
        // The property list goes out as a single Gson-built JSON string under propertyList.
        Gson gsonPartProperty = new Gson();
        String property = gsonPartProperty.toJson(entity.propertyList);
        params.put("propertyList", property);
        params.put("className", entity.className);
        params.put("price", entity.price);
        params.put("retailMoney", entity.retailMoney);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // Parsing uses fastjson, and fastjson's JSONException is the one this method declares.
        ShareSettingEntity shareSettingEntity = JSON.parseObject(entity.result, ShareSettingEntity.class);
        callback.onComplete(shareSettingEntity);
    }

}
