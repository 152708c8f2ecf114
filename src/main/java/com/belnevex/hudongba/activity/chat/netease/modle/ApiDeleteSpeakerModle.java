/*
 * Posts an info id and a speaker user id under the method code set in the constructor and passes
 * the raw result string of a successful response straight to the listener. The params map is
 * rebuilt on each call, while the listener field changes only when a non-null listener is given.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiDeleteSpeakerModle extends ApiRequest<String> {
    private ResultCallbackAdapter<String> listener;

    public ApiDeleteSpeakerModle() {
        super();
        setUrlMethod("10007");
    }

    public void api_deleteSpeaker(String infoId, String speakerUserId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);
        paramsMap.put("speakerUserId36", speakerUserId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        listener.onComplete(entity.result);
    }
}
