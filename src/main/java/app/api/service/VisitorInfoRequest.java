/*
 * Requests one visitor's information by id and hands the raw response string to a
 * ResultCallbackAdapter. loadVisitorInfo builds params, calls buildParams and posts with headers.
 * handleEntity forwards result.result unparsed.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class VisitorInfoRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public VisitorInfoRequest() {
        setPath("6305");
    }

    public void loadVisitorInfo(String visitorId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // Fresh map each call, filled before buildParams runs.
        params = new HashMap<>();
        params.put("visitorId", visitorId);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // The callback receives the body as text and parses it itself.
        callback.onComplete(result.result);
    }

}
