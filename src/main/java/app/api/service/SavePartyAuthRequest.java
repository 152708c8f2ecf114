package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动授权：保存授权（手机号、姓名、权限与活动）
 * <br/>
 * The interface number is not given anywhere in the code; "party_auth.save" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class SavePartyAuthRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SavePartyAuthRequest() {
        setUrlMethod("party_auth.save");
    }

    public void request(String partyAuthId, String phone, String name, String authIds, String infoIds, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("partyAuthId", partyAuthId);
        paramsMap.put("phone", phone);
        paramsMap.put("name", name);
        paramsMap.put("authIds", authIds);
        paramsMap.put("infoIds", infoIds);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
