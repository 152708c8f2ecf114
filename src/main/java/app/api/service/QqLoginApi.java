package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * QQ 登录
 * <br/>
 * The interface number is not given anywhere in the code; "login.qq" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class QqLoginApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public QqLoginApi() {
        setUrlMethod("login.qq");
    }

    public void login(String openId, String accessToken, String expiresIn, String scope, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("openId", openId);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("expiresIn", expiresIn);
        paramsMap.put("scope", scope);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
