/*
 * Requests the details of one item by its id through ApiRequest and passes the raw response string
 * to a ResultCallbackAdapter. loadInfoDetail fills the inherited paramsMap, calls getSysMap("2")
 * and then doPost. parseSuccessData forwards result.result unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class InfoDetailRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public InfoDetailRequest() {
        setUrlMethod("110");
    }

    public void loadInfoDetail(String infoId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        // A new map replaces any earlier parameters; both entries are added before getSysMap runs.
        paramsMap = new HashMap<>();
        // 活动ID
        paramsMap.put("infoId36", infoId);

        // The type value is always "2" for this request.
        paramsMap.put("type", "2");
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        // The body stays unparsed; the callback decodes it.
        callback.onComplete(result.result);
    }
}
