/*
 * Queries one promotion by id in a signed post and passes the raw reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionQueryRequest2 extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<String> callback;

    public PromotionQueryRequest2() {
        setPath("2206");
    }

    /**
     * Only a non-null listener is registered. The id goes under the key promotionId36 in a new map
     * on each call.
     */
    public void requestPromotionQuery(String promotionId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionId36", promotionId);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // No parsing happens here; the callback gets entity.result unchanged.
        callback.onComplete(entity.result);
    }

}
