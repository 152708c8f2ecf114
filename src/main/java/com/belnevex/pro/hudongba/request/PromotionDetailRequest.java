/*
 * Posts one parameter with doPostWithHeaders and returns the unparsed reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionDetailRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionDetailRequest() {
        setPath("2126");
    }

    /**
     * Only a non-null listener is registered, and a fresh params map is built on each call.
     */
    public void requestPromotionDetail(String _param, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("", _param);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // entity.result is passed through as is; the callback does the parsing.
        callback.onComplete(entity.result);
    }
}
