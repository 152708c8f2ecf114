/*
 * Posts a joinPromotionId as a signed request and hands the unparsed reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class JoinPromotionRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public JoinPromotionRequest() {
        setPath("2504");
    }

    /**
     * Only a non-null listener is registered. The id is put into a fresh map exactly as given, so
     * a null id is stored as null.
     */
    public void requestJoinPromotion(String joinPromotionId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("joinPromotionId", joinPromotionId);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // entity.result is not parsed here; the callback receives it as is.
        callback.onComplete(entity.result);
    }
}
