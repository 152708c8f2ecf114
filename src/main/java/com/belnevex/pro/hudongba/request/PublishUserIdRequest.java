/*
 * Posts the user id held by AppConfig, base36-encoded as publishUserId36, in a signed request, and
 * returns the raw result string to the callback given to requestPublishUserId.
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

public class PublishUserIdRequest extends SignedRequest<SearchEntity>{
    private ResultCallbackAdapter<String> callback;

    public PublishUserIdRequest() {
        setPath("2122");
    }

    public void requestPublishUserId(ResultCallbackAdapter<String> callback){
        if(callback!=null){
            this.callback = callback;
            setListener((NetCallback) callback);
        }

        params = new HashMap<>();

        // The id is read from AppConfig when the call is made, so the request carries whatever
        // user id is stored at that moment.
        params.put("publishUserId36", HudongbaUtils.encodeBase36(AppConfig.getUserId()));

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }

}
