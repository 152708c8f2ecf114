package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 第三方账号登录
 * <br/>
 * The interface number is not given anywhere in the code; "login.third_party" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ThirdPartyLoginApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ThirdPartyLoginApi() {
        setUrlMethod("login.third_party");
    }

    public void login(String userType, String openId, String accessToken, String refreshToken, String nickname, String headImage, String unionId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("userType", userType);
        paramsMap.put("openId", openId);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("refreshToken", refreshToken);
        paramsMap.put("nickname", nickname);
        paramsMap.put("headImage", headImage);
        paramsMap.put("unionId", unionId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
