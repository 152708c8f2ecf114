/*
 * Fetches a promotion's status by id with doPostWithHeaders and hands the raw reply body to the
 * callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionStatusRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionStatusRequest() {
        setPath("2537");
    }

    /**
     * The listener is registered only when non-null, and params are rebuilt before buildParams
     * runs.
     */
    public void requestPromotionStatus(String promotionId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        // The id is sent under the key promotionId36.
        params.put("promotionId36", promotionId);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
