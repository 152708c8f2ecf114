package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动授权：查询被授权的用户
 * <br/>
 * The interface number is not given anywhere in the code; "party_auth.check_user" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class CheckAuthUserRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CheckAuthUserRequest() {
        setUrlMethod("party_auth.check_user");
    }

    public void request(String user, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("user", user);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
