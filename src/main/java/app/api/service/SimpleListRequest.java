/*
 * Posts without any call-specific parameters and gives the listener the raw result string of the
 * reply.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class SimpleListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public SimpleListRequest() {
        this.setUrlMethod("7011");
    }

    public void requestSimpleList(ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // Left empty, so the request carries no values of its own.
        paramsMap = new HashMap<>();

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Uses the listener stored by requestSimpleList without a null check.
        listener.onComplete(baseEntity.result);
    }

}
