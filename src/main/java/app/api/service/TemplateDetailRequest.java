/*
 * Fetches one template's detail by state, type and template id, and hands the listener the raw
 * result string. parseSuccessData parses the result only to confirm that it is a JSON object, then
 * passes the original string on. The argument names differ from the keys they fill.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDetailRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public TemplateDetailRequest() {
        this.setUrlMethod("7001");
    }

    public void requestTemplateDetail(String classification, String subCategoryId, String templateId,
                                      ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        // classification goes out as state, and subCategoryId goes out as type.
        paramsMap.put("state", classification);
        paramsMap.put("type", subCategoryId);
        paramsMap.put("templateId", templateId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        // throws if the result is not a JSON object
        JSONObject jsonObject = new JSONObject(baseEntity.result);

        // The unparsed string is passed rather than jsonObject, so the listener does its own
        // parsing.
        listener.onComplete(baseEntity.result);
    }

}
