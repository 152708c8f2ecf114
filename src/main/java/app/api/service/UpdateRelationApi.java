package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 关联活动：修改关联的名称
 * <br/>
 * The interface number is not given anywhere in the code; "relation.update" names it until the server's
 * number is known. The result string goes to the adapter unparsed.
 */
public class UpdateRelationApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public UpdateRelationApi() {
        setUrlMethod("relation.update");
    }

    public void request(String partyLinkId, String partyName, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("partyLinkId", partyLinkId);
        paramsMap.put("partyName", partyName);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
