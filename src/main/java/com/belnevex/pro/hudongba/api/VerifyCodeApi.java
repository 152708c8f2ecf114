package com.belnevex.pro.hudongba.api;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 校验短信验证码（SmsApi 发出的验证码）
 * <br/>
 * The interface number is not given anywhere in the code; "sms.verify" names it until the
 * server's number is known. The mobile and code go under the names JoinVerifyRequest uses for a
 * code check; a passed check reaches onComplete, a wrong code comes back as a data error.
 */
public class VerifyCodeApi extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public VerifyCodeApi() {
        setPath("sms.verify");
    }

    public void verifyCode(String mobile, String validationCode, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("validationCode", validationCode);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
