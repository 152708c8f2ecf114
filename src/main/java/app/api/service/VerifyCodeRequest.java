/*
 * Checks a verification code against the web API and reports what the server says to do next.
 * verifyCode puts send_type, send_address and code in a map, adds the uid, chooses signed or
 * unsigned parameters, stores them for createUrlParams and posts. handleEntity copies the server
 * time and any of four optional result keys into a ResultValidationVerifyEntity with state "0",
 * then passes it to onValidationVerify. Parse failures go to onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份验证
 * webapi
 */
public class VerifyCodeRequest extends TaskHandler<String> {

    private ValidationVerifyCallback callback;
    private Map<String, String> urlParams;
    /**
     * Shared by both signing branches, so the same API name is signed either way.
     */
    private final String apiName = "api.open.system.verify_validation_code";

    public VerifyCodeRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param sendType    发送方式
     * @param uid         用户id(可以为空)
     * @param sendAddress 发送地址
     * @param code        身份验证验证码
     * @param callback    回调
     */
    public void verifyCode(String sendType, String uid, String sendAddress, String code,ValidationVerifyCallback callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new VerifyCodeListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("send_type", sendType);
        paramsMap.put("send_address", sendAddress);
        paramsMap.put("code", code);
        // 有uid时按登录用户签名，否则按未登录签名
        if (!"".equals(uid)) {
            paramsMap.put("uid", uid);
            urlParams = ApiConfig.signParams(apiName, paramsMap, "2", AppConfig.privateSecret);
        } else {
            urlParams = ApiConfig.signParams(apiName, paramsMap, "1", null);
        }

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }


    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // JSON that fails to parse throws before the entity is built, so the callback gets a data
        // error instead of an entity.
        JSONObject newJson = new JSONObject(baseEntity.result);


        ResultValidationVerifyEntity entity = new ResultValidationVerifyEntity();
        entity.serverTime = baseEntity.serverTime;
        // This method always sets state to "0" and never to any other value.
        entity.state = "0";

        // Each optional key is copied only when present, so absent keys leave those fields as the
        // entity class initialises them.
        if (newJson.has("address_old")) {
            entity.address_old = newJson.getString("address_old");
        }

        if (newJson.has("email_login_url")) {
            entity.email_login_url = newJson.getString("email_login_url");
        }
        if (newJson.has("next_action")) {
            entity.next_action = newJson.getString("next_action");
        }
        if (newJson.has("up_key")) {
            entity.up_key = newJson.getString("up_key");
        }

        callback.onValidationVerify(entity);
    }

    private class VerifyCodeListener implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            callback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleEntity(result);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultErrorEntity) {
            callback.onDataError(resultErrorEntity);
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }
    }
}
