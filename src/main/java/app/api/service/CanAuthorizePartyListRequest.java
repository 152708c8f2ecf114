package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动授权：当前主办方可授权的活动
 * <br/>
 * The interface number is not given anywhere in the code; "party_auth.can_authorize_list" names it until the
 * server's number is known. The result string (CanAuthorizePartyListEntity JSON, no paging) goes to the
 * adapter unparsed: the caller reads it.
 */
public class CanAuthorizePartyListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CanAuthorizePartyListRequest() {
        setUrlMethod("party_auth.can_authorize_list");
    }

    public void request(ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        if (callback != null) {
            callback.onComplete(baseEntity.result);
        }
    }
}
