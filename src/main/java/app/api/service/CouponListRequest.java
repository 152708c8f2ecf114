/*
 * Requests one page of coupons filtered by type and state and passes the raw response text to a
 * ResultCallbackAdapter. loadCouponList fills params, calls buildParams and then
 * doPostWithHeaders. handleEntity forwards result.result without parsing it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 优惠券列表
 */
public class CouponListRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public CouponListRequest() {
        setPath("6412");
    }

    public void loadCouponList(String couponTypeSelect, String couponState, int pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // A new map replaces any earlier request's parameters, and buildParams is called only once
        // the map is complete. pageNum is sent as text, so page 2 becomes "2".
        params = new HashMap<>();
        // 标识位
        params.put("isPage", "1");
        // 券类型
        params.put("couponTypeSelect", couponTypeSelect);
        // 券状态
        params.put("couponState", couponState);
        // 页码
        params.put("pageNum", String.valueOf(pageNum));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // The response body is handed on unparsed; the callback does any JSON decoding.
        callback.onComplete(result.result);
    }
}
