/*
 * Requests a list that takes no arguments. The parameter map is sent empty through doPost, and
 * handleEntity passes the raw result string to the stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class DefaultListRequest  extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public DefaultListRequest() {
        setPath("2207");
    }

    public void requestDefaultList(ResultCallbackAdapter<String> callback) {

        // With null, the callback from a prior call on this instance is still the one notified.
        if (callback !=null){
            this.callback = callback;
            setListener(callback);
        }
        // An empty map is still built, so nothing from an earlier call remains in params.
        params = new HashMap<>();
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
