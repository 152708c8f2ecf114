package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 发现页：头部信息
 * <br/>
 * The interface number is not given anywhere in the code; "find.info" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class FindInfoService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public FindInfoService() {
        setUrlMethod("find.info");
    }

    public void getFindInfo(String locationId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("locationId", locationId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
