/*
 * Posts distribution amount fields for one promotion to path "2544" through BaseRequest and passes
 * the raw reply text to the callback.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 提交分销金额信息
 */
public class RetailPromotionService extends BaseRequest {
    private ResultCallbackAdapter<String> callback;

    public RetailPromotionService() {
        setPath("2544");
    }

    public void requestRetailPromotion(String promotionId36, String retailUserId, String retailMoneyLev1, String state,
                                       ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // All four values are put under fixed keys even when null. buildParams is called only
        // after the map is complete, and doPostWithHeaders comes last.
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("retailUserId", retailUserId);
        params.put("retailMoneyLev1", retailMoneyLev1);
        params.put("state", state);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity serviceResult) throws JSONException {
        // The body is forwarded unparsed, so the caller has to interpret it.
        callback.onComplete(serviceResult.result);
    }
}
