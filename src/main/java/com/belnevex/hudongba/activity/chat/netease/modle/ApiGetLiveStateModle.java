/*
 * Posts an info id and extracts the liveState field from the JSON result of a successful response,
 * handing that single string to the listener; the rest of the result is discarded.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetLiveStateModle extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public ApiGetLiveStateModle() {
        super();
        setUrlMethod("10004");
    }

    public void api_getLiveState(String infoId, ResultCallbackAdapter<String> listener) {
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
        // A result that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which leaves this method before the listener is called.
        String liveState = getString(new JSONObject(entity.result), "liveState");

        listener.onComplete(liveState);
    }
}
