/*
 * Sends a promotion id and a retail user id and forwards the raw response string to a
 * ResultCallbackAdapter. loadPromotionRetail fills params, calls buildParams and posts with
 * headers. handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionRetailRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionRetailRequest() {
        setPath("2543");
    }

    public void loadPromotionRetail(String promotionId, String retailUserId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // Fresh map each call, filled with both ids before buildParams.
        params = new HashMap<>();
        // 活动ID
        params.put("promotionId36", promotionId);
        // 推广员ID
        params.put("retailUserId", retailUserId);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // No parsing here; the callback receives the text body.
        callback.onComplete(result.result);
    }
}
