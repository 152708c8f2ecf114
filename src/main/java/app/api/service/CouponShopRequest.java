/*
 * Looks up a coupon shop by its id and forwards the raw response string to a
 * ResultCallbackAdapter. loadCouponShop builds params, calls buildParams and posts with headers.
 * handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 优惠券商家
 */
public class CouponShopRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public CouponShopRequest() {
        setPath("6413");
    }

    public void loadCouponShop(String couponShopId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // Fresh map on each call, filled before buildParams so no stale keys from an earlier
        // request remain.
        params = new HashMap<>();
        params.put("couponShop36Id", couponShopId);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // No parsing happens here; the callback receives the body as text.
        callback.onComplete(result.result);
    }
}
