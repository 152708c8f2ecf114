/*
 * Calls API method "1313" with only the system parameters added by getSysMap("2"), then reports
 * plain success to a ResultCallbackAdapter.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class SimpleResultRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public SimpleResultRequest() {
        setUrlMethod("1313");
    }

    public void requestSimple(ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // A fresh empty map is needed so that parameters from an earlier call on this object are
        // not sent again.
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity data) throws JSONException {
        // The reply body is not read; any success reaches the listener as the string "1".
        listener.onComplete("1");
    }

}
