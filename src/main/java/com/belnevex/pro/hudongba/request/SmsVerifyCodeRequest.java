/*
 * Requests an SMS verification code for a mobile number through a signed request, passing the
 * caller's isUser flag, and returns the raw result string to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

public class SmsVerifyCodeRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public SmsVerifyCodeRequest() {
        setPath("2106");
    }

    public void sendVerifyCode(String phoneNum, String isUser, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("mobile",phoneNum);
        params.put("isUser",isUser);
        // verifyType is fixed to "0" on every call, and only mobile and isUser vary.
        params.put("verifyType","0");

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
