/*
 * Sends a mobile number for verification through the BaseRequest flow and returns the raw result
 * string to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class MobileVerifyRequest extends BaseRequest {

    private ResultCallbackAdapter<String> listener;

    public MobileVerifyRequest() {
        this.setPath("4209");
    }

    public void requestMobileVerify(String name, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setListener(listener);
        }

        params = new HashMap<>();

        // The parameter called name is the value sent under the mobile key.
        params.put("mobile", name);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // Needs a listener from an earlier call with a non-null argument, since it is used here
        // unchecked.
        listener.onComplete(baseEntity.result);
    }

}
