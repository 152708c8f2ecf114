package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 信息查询（按类型）
 * <br/>
 * The interface number is not given anywhere in the code; "info.query" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class InfoService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public InfoService() {
        setUrlMethod("info.query");
    }

    public void query(String type, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
