/*
 * Posts an info id, a speaker user id, a nickname and a description under the method code set in
 * the constructor; the raw result string of a successful response goes to the listener unchanged.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiEditSpeakerInfoModle extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public ApiEditSpeakerInfoModle() {
        super();
        setUrlMethod("10011");
    }

    public void api_editSpeaker(String infoId, String speakerUserId, String speakerNick, String speakerDesc, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // Each call builds a new map, so all four values must be passed every time; a null value
        // is put into the HashMap as is rather than skipped.
        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);
        paramsMap.put("speakerUserId36", speakerUserId);
        paramsMap.put("speakerNick", speakerNick);
        paramsMap.put("speakerDesc", speakerDesc);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        listener.onComplete(entity.result);
    }
}
