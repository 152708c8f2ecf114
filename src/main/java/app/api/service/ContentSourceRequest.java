/*
 * Sends a modify type and content to API method "1340" and returns the reply's content and source
 * fields as a map to a ResultCallbackAdapter. requestContent fills paramsMap, calls getSysMap("2")
 * and posts; on success the base ApiRequest calls parseSuccessData.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentSourceRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<Map<String, String>> listener;

    public ContentSourceRequest() {
        setUrlMethod("1340");
    }

    public void requestContent(String type, String content, ResultCallbackAdapter<Map<String, String>> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("modifyType", type);
        paramsMap.put("content", content);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data.result);

        Map<String, String> map = new HashMap<>();
        // Both keys are always put in the map, each with whatever the helper returns for that key.
        map.put("content", getString(jsonObject, "content"));
        map.put("source", getString(jsonObject, "source"));

        listener.onComplete(map);
    }
}
