package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 注销账号（凭短信验证码）
 * <br/>
 * The interface number is not given anywhere in the code; "account.cancel" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class CancelAccountApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CancelAccountApi() {
        setUrlMethod("account.cancel");
    }

    public void cancelAccount(String verifyCode, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("verifyCode", verifyCode);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
