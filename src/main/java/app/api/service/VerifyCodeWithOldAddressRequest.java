/*
 * Checks a verification code like the plain verify request, but can also send the previous
 * address. verifyCode adds address_old and uid only when ApiStringUtils.isEmpty does not report
 * them empty. It signs with the private secret when a uid is present and without one otherwise,
 * stores the result for createUrlParams and posts. handleEntity builds a
 * ResultValidationVerifyEntity with state "0" and the server time, copies the optional keys, and
 * hands it to onValidationVerify.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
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
 * 验证验证码，可附带旧地址
 * webapi
 */
public class VerifyCodeWithOldAddressRequest extends TaskHandler<String> {

    private ValidationVerifyCallback callback;
    private Map<String, String> urlParams;
    /**
     * The same API name is used for both signing branches.
     */
    private final String apiName = "api.open.system.verify_validation_code";

    public VerifyCodeWithOldAddressRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param sendType    发送方式
     * @param uid         用户id(可以为空)
     * @param sendAddress 发送地址
     * @param code        身份验证验证码
     * @param addressOld  旧地址(可以为空)
     * @param callback    回调
     */
    public void verifyCode(String sendType, String uid, String sendAddress, String code, String addressOld, ValidationVerifyCallback callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new VerifyCodeWithAddressListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("send_type", sendType);
        paramsMap.put("send_address", sendAddress);
        paramsMap.put("code", code);
        // An empty old address is left out of the request rather than sent as an empty value.
        if (!ApiStringUtils.isEmpty(addressOld)) {
            paramsMap.put("address_old", addressOld);
        }
        // With a uid the map is signed with "2" and the private secret; without one it is signed
        // with "1" and null, and no uid key is sent.
        if (!ApiStringUtils.isEmpty(uid)) {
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
        // A result that is not valid JSON throws before the entity is built and becomes
        // onDataError.
        JSONObject newJson = new JSONObject(baseEntity.result);


        ResultValidationVerifyEntity entity = new ResultValidationVerifyEntity();
        entity.serverTime = baseEntity.serverTime;
        // The state is always "0" when it comes from this method.
        entity.state = "0";

        if (newJson.has("address_old")) {
            entity.address_old = newJson.getString("address_old");
        }

        if (newJson.has("email_login_url")) {
            entity.email_login_url = newJson.getString("email_login_url");
        }
        if (newJson.has("next_action")) {
            entity.next_action = newJson.getString("next_action");
        }
        // up_key 会覆盖 next_action
        if (newJson.has("up_key")) {
            // entity.up_key is never assigned here; when both keys exist, next_action ends up
            // holding the up_key value, so next_action "a" with up_key "b" gives next_action "b".
            entity.next_action = newJson.getString("up_key");
        }
        callback.onValidationVerify(entity);
    }

    private class VerifyCodeWithAddressListener implements TransListeners.TransListener<String> {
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
