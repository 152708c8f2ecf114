package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 第三方账号绑定手机
 * <br/>
 * The interface number is not given anywhere in the code; "login.third_party_bind" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ThirdPartyBindApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ThirdPartyBindApi() {
        setUrlMethod("login.third_party_bind");
    }

    public void bind(String userType, String openId, String nickname, String accessToken, String avatarUrl, String refreshToken, String unionId, String phone, String verifyCode, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("userType", userType);
        paramsMap.put("openId", openId);
        paramsMap.put("nickname", nickname);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("avatarUrl", avatarUrl);
        paramsMap.put("refreshToken", refreshToken);
        paramsMap.put("unionId", unionId);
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
