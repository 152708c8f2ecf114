package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 手机号注册
 * <br/>
 * The interface number is not given anywhere in the code; "user.register" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class UserService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public UserService() {
        setUrlMethod("user.register");
    }

    public void register(String type, String deviceId, String phone, String verifyCode, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("phone", phone);
        paramsMap.put("verifyCode", verifyCode);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
