package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 扫码签到：核验签到码
 * <br/>
 * The interface number is not given anywhere in the code; "sign.verify" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class SignVerifyService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SignVerifyService() {
        setUrlMethod("sign.verify");
    }

    public void verifySign(String uid, String content, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("content", content);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
