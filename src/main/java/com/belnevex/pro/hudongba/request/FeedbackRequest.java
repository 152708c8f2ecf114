/*
 * Sends a feedback type and its content as a signed post, and gives the caller's callback the
 * reply body as a raw string without parsing it.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class FeedbackRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public FeedbackRequest() {
        setPath("2505");
    }

    /**
     * The listener is stored and registered only when it is non-null. Params are rebuilt on every
     * call, then buildParams and doPost run in that order.
     */
    public void requestFeedback(String type, String content, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // entity.result goes to the callback as it arrived, so reading it is left to the callback.
        callback.onComplete(entity.result);
    }
}
