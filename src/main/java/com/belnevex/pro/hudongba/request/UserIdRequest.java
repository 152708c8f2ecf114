/*
 * Posts the user id held by AppConfig, base36-encoded as userId36, together with an appId key in a
 * signed request, and hands the raw result string to the callback given to requestUserId.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import app.api.service.callback.NetCallback;
import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

public class UserIdRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public UserIdRequest() {
        setPath("2073");
    }

    public void requestUserId(ResultCallbackAdapter<String> callback){
        if(callback!=null){
            // The callback is stored for handleEntity and also registered as the listener through
            // its NetCallback type.
            this.callback = callback;
            setListener((NetCallback) callback);
        }

        params = new HashMap<>();

        params.put("appId", "");
        params.put("userId36", HudongbaUtils.encodeBase36(AppConfig.getUserId()));

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }

}
