package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 首页：所选地区的信息
 * <br/>
 * The interface number is not given anywhere in the code; "home.area_info" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class HomeInfoApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public HomeInfoApi() {
        setUrlMethod("home.area_info");
    }

    public void load(String areaName, String areaId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaName", areaName);
        paramsMap.put("areaId", areaId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
