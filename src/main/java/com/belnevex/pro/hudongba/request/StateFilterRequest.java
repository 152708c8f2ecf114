/*
 * Loads a list filtered by state through a signed request whose path comes from the constructor
 * argument, and returns the raw result string to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

/**
 * 列表状态过滤
 */
public class StateFilterRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public StateFilterRequest(String promotionType) {
        setPath(promotionType);
    }

    public void loadByState(String promotionType, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // An empty state leaves the filter out entirely, and the argument must be non-null since
        // equals is called on it.
        if(!promotionType.equals("")){
            params.put("state", promotionType);
        }
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
