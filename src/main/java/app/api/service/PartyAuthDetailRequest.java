package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动授权：授权详情
 * <br/>
 * The interface number is not given anywhere in the code; "party_auth.detail" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class PartyAuthDetailRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public PartyAuthDetailRequest() {
        setUrlMethod("party_auth.detail");
    }

    public void request(String partyAuthId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("partyAuthId", partyAuthId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
