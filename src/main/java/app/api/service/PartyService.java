package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 热门活动：按地区（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "hot_party.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class PartyService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public PartyService() {
        setUrlMethod("hot_party.list");
    }

    public void requestHotParties(String areaName, String areaId, String pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaName", areaName);
        paramsMap.put("areaId", areaId);
        paramsMap.put("pageNum", pageNum);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
