/*
 * Requests a promotion's information by id and hands the raw response string to a
 * ResultCallbackAdapter. loadPromotionInfo builds params, calls buildParams and posts with
 * headers. handleEntity forwards result.result unparsed.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionInfoRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionInfoRequest() {
        setPath("2531");
    }

    public void loadPromotionInfo(String promotionId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // Fresh map each call, filled before buildParams runs.
        params = new HashMap<>();
        // 活动ID
        params.put("promotionId36", promotionId);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // The callback gets the body as text and does any parsing itself.
        callback.onComplete(result.result);
    }
}
