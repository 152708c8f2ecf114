package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 收款认证：已提交的申请信息
 * <br/>
 * The interface number is not given anywhere in the code; "apply.info" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ApplyInfoApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ApplyInfoApi() {
        setUrlMethod("apply.info");
    }

    public void request(String sessionId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("sessionId", sessionId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
