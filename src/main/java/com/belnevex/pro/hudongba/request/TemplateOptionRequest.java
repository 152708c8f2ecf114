/*
 * Fetches the option settings of a template by posting its id as templateId in a signed request,
 * and passes the unparsed result string to the callback set by loadTemplateOption.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

/**
 * 获取模版选项
 */
public class TemplateOptionRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public TemplateOptionRequest() {
        setPath("2516");
    }

    public void loadTemplateOption(String optionTemplateId, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        // A new map on each call holds only templateId, so no parameters from an earlier request
        // are reused.
        params = new HashMap<>();

        params.put("templateId", optionTemplateId);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
