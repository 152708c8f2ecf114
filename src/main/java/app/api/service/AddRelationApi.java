package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 关联活动：添加一个关联
 * <br/>
 * The interface number is not given anywhere in the code; "relation.add" names it until the server's
 * number is known. The result string goes to the adapter unparsed.
 */
public class AddRelationApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public AddRelationApi() {
        setUrlMethod("relation.add");
    }

    public void request(String partyName, String infoId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("partyName", partyName);
        paramsMap.put("infoId", infoId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
