/*
 * Fetches a template's details by posting its id as templateId in a signed request, and hands the
 * raw result string to the callback given to loadTemplateDetail.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

/**
 * 模板详情
 */
public class TemplateDetailRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public TemplateDetailRequest() {
        setPath("2801");
    }

    public void loadTemplateDetail(String promotionTypeId, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();

        // The promotionTypeId argument is sent as templateId without any conversion.
        params.put("templateId", promotionTypeId);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
