/*
 * Updates a promotion's share title, description and images in a signed post, and passes the raw
 * reply body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class ShareInfoUpdateRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public ShareInfoUpdateRequest() {
        setPath("2205");
    }

    /**
     * Only a non-null listener is registered, and a fresh params map is built on each call.
     */
    public void requestShareInfoUpdate(String promotionId36, String shareTitle, String shareDesc, String shareImages, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("shareTitle", shareTitle);
        params.put("shareDesc", shareDesc);
        // The shareImages argument is sent under the key shareImage.
        params.put("shareImage", shareImages);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The body is not parsed here; the callback receives it as a string.
        callback.onComplete(entity.result);
    }

}
