package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 热门活动：筛选列表（按地区）
 * <br/>
 * The interface number is not given anywhere in the code; "hot_party.sift" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class HotPartySiftService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public HotPartySiftService() {
        setUrlMethod("hot_party.sift");
    }

    public void requestSiftList(String areaId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
