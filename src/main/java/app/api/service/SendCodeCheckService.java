/*
 * Asks API method "162" whether a validation code may be sent to an address, and passes the isPass
 * field of the reply to the callback.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验是否可以发送验证码 162
 */
public class SendCodeCheckService extends ApiRequest<String> {
    private ResultCallbackAdapter<String> callback;

    public SendCodeCheckService() {
        setUrlMethod("162");
    }

    public void checkSendCode(String sendType, String sendAddress, String sysOtherVersion, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("sendType", sendType);
        paramsMap.put("sendAddress", sendAddress);

        // Most requests here pass a fixed "2" to getSysMap; here the caller chooses the value.
        getSysMap(sysOtherVersion);
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // Uses the same method code and fields as SendCodeService. Only the handling of the reply
        // differs: here just isPass is extracted.
        JSONObject jsonObject = new JSONObject(serviceResult.result);
        callback.onComplete(getString(jsonObject, "isPass"));
    }
}
