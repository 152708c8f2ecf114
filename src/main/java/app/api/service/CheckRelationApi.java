package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 关联活动：检查一个活动能否被关联
 * <br/>
 * The interface number is not given anywhere in the code; "relation.check" names it until the server's
 * number is known. The result string goes to the adapter unparsed.
 */
public class CheckRelationApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CheckRelationApi() {
        setUrlMethod("relation.check");
    }

    public void request(String linkInfoId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("linkInfoId", linkInfoId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
