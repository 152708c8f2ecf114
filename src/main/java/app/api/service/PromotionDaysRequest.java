/*
 * Sends a promotion id and a day count through the BaseRequest path-code mechanism and forwards
 * the raw response string to a ResultCallbackAdapter. loadPromotionDays fills params, calls
 * buildParams and posts with headers. handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionDaysRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionDaysRequest() {
        setPath("2532");
    }

    public void loadPromotionDays(String promotionId, String days, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // New map per call, completed before buildParams so values from earlier requests are not
        // carried over.
        params = new HashMap<>();
        // 活动ID
        params.put("promotionId36", promotionId);
        // 天数
        params.put("days", days);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // No decoding here; the callback receives the body as text.
        callback.onComplete(result.result);
    }
}
