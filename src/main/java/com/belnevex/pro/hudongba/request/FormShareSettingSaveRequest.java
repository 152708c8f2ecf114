/*
 * Saves a form's share settings. It copies fields of a CreationFormEntity into a fresh parameter
 * map, builds and posts it as a signed request, then parses the server's result into a
 * ShareSettingEntity for the caller's callback. The callback passed to saveFormShareSettings is
 * both stored for handleEntity and registered as the listener, so handleEntity relies on that call
 * having received one.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;
import com.belnevex.pro.hudongba.entity.ShareSettingEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

public class FormShareSettingSaveRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<ShareSettingEntity> callback;

    public FormShareSettingSaveRequest() {
        setPath("2212");
    }

    public void saveFormShareSettings(String templateId, CreationFormEntity creationFormEntity, ResultCallbackAdapter<ShareSettingEntity> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        // A new map on each call keeps keys from an earlier save out of this request.
        params = new HashMap<>();

        params.put("templateId",creationFormEntity.templateId);
        params.put("title",creationFormEntity.title);
        params.put("promotionId36",creationFormEntity.promotionId36);
        params.put("isPreview",creationFormEntity.isPreview);
        params.put("bgColor",creationFormEntity.bgColor);
        params.put("bg2Color",creationFormEntity.bg2Color);
        params.put("bg2Image",creationFormEntity.bg2Image);
        params.put("bgOpacity",creationFormEntity.bgOpacity);
        // The whole element list goes out as one JSON string under a single key rather than as
        // separate parameters.
        params.put("formElementList", HudongbaUtils.toJson(creationFormEntity.formElementList));

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // fastjson maps the result text straight onto ShareSettingEntity fields.
        ShareSettingEntity shareSettingEntity = JSON.parseObject(entity.result, ShareSettingEntity.class);
        callback.onComplete(shareSettingEntity);
    }
}
