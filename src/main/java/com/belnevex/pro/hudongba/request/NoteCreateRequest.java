/*
 * Creates a named note for a convenorId: it fills params, builds them, sends them with
 * doPostWithHeaders and returns the raw reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * This class extends BaseRequest rather than SignedRequest, and it posts with doPostWithHeaders
 * rather than doPost.
 */
public class NoteCreateRequest extends BaseRequest{

    private ResultCallbackAdapter<String> callback;

    public NoteCreateRequest() {
        setPath("3603");
    }

    /**
     * Only a non-null listener is stored, and params are rebuilt on each call before buildParams
     * runs.
     */
    public void requestNoteCreate(String convenorId, String noteName, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("convenorId", convenorId);
        params.put("noteName", noteName);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }

}
