package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 地区数据包：检查是否需要更新
 * <br/>
 * The interface number is not given anywhere in the code; "location.update" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class LocationUpdateApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public LocationUpdateApi() {
        setUrlMethod("location.update");
    }

    public void checkUpdate(String lastUpdate, String isUpdate, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("lastUpdate", lastUpdate);
        paramsMap.put("isUpdate", isUpdate);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
