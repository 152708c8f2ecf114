/*
 * Asks the path set in the constructor for coupon types through the BaseRequest flow and returns
 * the raw result string to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class CouponTypeRequest extends BaseRequest {

    private ResultCallbackAdapter<String> listener;

    public CouponTypeRequest() {
        this.setPath("2417");
    }

    public void requestCouponType(ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setListener(listener);
        }

        // A new map on each call, so values from an earlier request never carry over.
        params = new HashMap<>();

        // The type is always "1"; callers cannot choose another.
        params.put("type", "1");

        // The map is filled before buildParams and doPostWithHeaders are called.
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        listener.onComplete(baseEntity.result);
    }

}
