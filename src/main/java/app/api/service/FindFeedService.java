package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 发现页：信息流（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "find.feed" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class FindFeedService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public FindFeedService() {
        setUrlMethod("find.feed");
    }

    public void getFindList(String areaId, String areaName, String pageNum, String locationId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaName", areaName);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("locationId", locationId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
