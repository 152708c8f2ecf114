package com.belnevex.pro.hudongba.api;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 发送短信验证码（带图形/滑块验证）
 * <br/>
 * The same send as SmsVerifyCodeRequest (path 2106), with the verify type chosen by the caller and
 * the two values the verification page hands back (TxCodeJsBridge.smsVerificationCode(ticket,
 * randStr)). The raw result goes to the callback; callers read isPass and reTrySecond from it.
 */
public class SmsApi extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public SmsApi() {
        setPath("2106");
    }

    public void sendSmsCode(String mobile, String isUser, String verifyType, String ticket, String randStr,
                            ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("isUser", isUser);
        params.put("verifyType", verifyType);
        params.put("ticket", ticket);
        params.put("randStr", randStr);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
