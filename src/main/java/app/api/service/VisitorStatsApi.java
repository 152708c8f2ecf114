package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 潜在客户：访客统计
 * <br/>
 * The interface number is not given anywhere in the code; "visitor.stats" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class VisitorStatsApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public VisitorStatsApi() {
        setUrlMethod("visitor.stats");
    }

    public void getVisitorStats(String dataId, String dataType, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("dataId", dataId);
        paramsMap.put("dataType", dataType);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
