package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 关联活动：保存排序，linkIds 以逗号分隔
 * <br/>
 * The interface number is not given anywhere in the code; "relation.order" names it until the server's
 * number is known. The result string goes to the adapter unparsed.
 */
public class SaveOrderApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SaveOrderApi() {
        setUrlMethod("relation.order");
    }

    public void request(String linkIds, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("linkIds", linkIds);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
