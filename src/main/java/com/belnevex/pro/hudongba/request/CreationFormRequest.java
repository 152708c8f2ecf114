/*
 * Submits an edited promotion form to path 2211 and passes the raw response string to the caller.
 * Each field of the CreationFormEntity becomes one request parameter. The form element list is
 * turned into JSON text by HudongbaUtils.toJson.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 推广表单编辑
 */
public class CreationFormRequest extends SignedRequest<SearchEntity> {
    public CreationFormRequest(){
        setPath("2211");
    }
    private ResultCallbackAdapter<String> callback;
    /**
     * 推广表单编辑
     *
     * @param entity  推广表单所有信息组装的实体列
     * @param callback 回调
     */
    public void submitCreationForm(CreationFormEntity entity, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // A fresh map on each call keeps parameters from an earlier submission on this instance
        // out of the next one.
        params = new HashMap<>();
        params.put("title", entity.templateTitle);
        params.put("bgColor", entity.bgColor);
        params.put("bg2Color", entity.bg2Color);
        params.put("bg2Image", entity.bg2Image);
        params.put("templateId", entity.templateId);
        params.put("bgOpacity", entity.bgOpacity);
        params.put("formElementList", HudongbaUtils.toJson(entity.formElementList));

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        // No parsing happens here; the caller receives entity.result unchanged.
        callback.onComplete(entity.result);
    }
}
