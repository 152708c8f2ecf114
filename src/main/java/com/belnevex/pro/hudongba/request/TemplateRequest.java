/*
 * Fetches a template by its templateId in a signed post and returns the raw reply body to the
 * callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class TemplateRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public TemplateRequest() {
        setPath("2310");

    }

    /**
     * _param is sent as templateId. Only a non-null listener is registered, and params are rebuilt
     * on each call.
     */
    public void requestTemplate(String _param, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("templateId", _param);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // entity.result is handed over unparsed.
        callback.onComplete(entity.result);
    }
}
