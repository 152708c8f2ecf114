/*
 * Posts an info id and reads the muteState field from the JSON result of a successful response,
 * passing that string to the listener.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetMuteStateModel extends ApiRequest<String> {
    private ResultCallbackAdapter<String> listener;

    public ApiGetMuteStateModel() {
        super();
        setUrlMethod("10028");
    }

    /**
     * A null listener keeps whichever listener an earlier call stored, and parseSuccessData calls
     * that field without a check.
     */
    public void api_getMuteState(String infoId, ResultCallbackAdapter<String> listener) {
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
        JSONObject object = new JSONObject(entity.result);
        // Only muteState is read through the inherited getString helper; the other keys of the
        // result are ignored.
        String state = getString(object, "muteState");
        listener.onComplete(state);
    }
}
