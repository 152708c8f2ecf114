/*
 * Posts an info id and reads the joinCount field from the JSON result of a successful response,
 * passing it to the listener as a string rather than a number.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetLiveJoinCountModle extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public ApiGetLiveJoinCountModle() {
        super();
        setUrlMethod("10003");
    }

    public void api_getJoinCount(String infoId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        // The org.json JSONObject constructor throws JSONException when the result is not a JSON
        // object, and that exception leaves this method before the listener is called.
        String joinCount = getString(new JSONObject(entity.result), "joinCount");

        listener.onComplete(joinCount);
    }
}
