/*
 * Posts a name and an id, both unaltered, and hands the raw result string of the reply to the
 * listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class NamedItemRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public NamedItemRequest() {
        this.setUrlMethod("7013");
    }

    public void requestNamedItem(String name, String id,
                                 ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // A fresh map on each call keeps keys from an earlier request out of this one.
        paramsMap = new HashMap<>();

        paramsMap.put("name", name);
        // Values are put as given; no blank check is made.
        paramsMap.put("id", id);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // The listener set in requestNamedItem receives the result unparsed.
        listener.onComplete(baseEntity.result);
    }

}
