/*
 * Requests a validation code for an address through API method "162" and hands the whole reply
 * text to the callback.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码 162
 */
public class SendCodeService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SendCodeService() {
        setUrlMethod("162");
    }

    public void sendCode(String sendType, String sendAddress, String sysOtherVersion, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("sendType", sendType);
        paramsMap.put("sendAddress", sendAddress);

        // The getSysMap argument comes from the caller. SendCodeCheckService sends the same method
        // code and fields and differs only in how it reads the reply.
        getSysMap(sysOtherVersion);
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // 仅校验返回内容是否为合法 JSON
        JSONObject jsonObject = new JSONObject(serviceResult.result);
        // If parsing above fails, the JSONException escapes and this line is skipped.
        callback.onComplete(serviceResult.result);
    }
}
