package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 关联活动：绑定或解绑两个活动
 * <br/>
 * The interface number is not given anywhere in the code; "relation.bind" names it until the server's
 * number is known. The result string goes to the adapter unparsed.
 */
public class BindRelationApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public BindRelationApi() {
        setUrlMethod("relation.bind");
    }

    public void request(String infoId, String linkInfoId, String partyName, String operationType, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("infoId", infoId);
        paramsMap.put("linkInfoId", linkInfoId);
        paramsMap.put("partyName", partyName);
        paramsMap.put("operationType", operationType);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
