/*
 * Lists subscriptions of a given type and state for the user id held in AppConfig. The caller
 * supplies type and state, the publisher id is read at call time, and the raw result string is
 * returned through the stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class  SubscribeListRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public SubscribeListRequest() {
        setPath("2123");
    }

    public void requestSubscribeList(String subscribeType,String state,ResultCallbackAdapter<String> callback) {
        // A null callback keeps an earlier registration on this instance.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        params.put("subscribeType", subscribeType);
        params.put("state", state);
        // The user id is not a parameter. It is read and passed through CommonUtils.encodeBase36
        // on every call, so it follows any change in AppConfig between calls.
        params.put("publishUserId36", CommonUtils.encodeBase36(AppConfig.getUserId()));
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
