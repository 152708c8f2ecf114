/*
 * Asks for one page of promotions for a mobile number and a promotion type in a signed post, and
 * passes the raw reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class MobilePromotionListRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public MobilePromotionListRequest() {
        setPath("2525");
    }

    /**
     * The listener is registered only when non-null, and a fresh params map is built on every
     * call.
     */
    public void requestMobilePromotionList(String mobile, int pageNum,String promotionType, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("mobile", mobile);
        // The int page is sent as text, so page 3 becomes "3".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("promotionType", promotionType);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The body is not parsed here; the callback receives entity.result unchanged.
        callback.onComplete(entity.result);
    }
}
