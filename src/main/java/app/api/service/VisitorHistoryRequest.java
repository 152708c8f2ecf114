/*
 * Requests one page of a visitor's history and forwards the raw response string to a
 * ResultCallbackAdapter. loadVisitorHistory fills params, calls buildParams and posts with
 * headers. handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class VisitorHistoryRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public VisitorHistoryRequest() {
        setPath("6307");
    }

    public void loadVisitorHistory(String visitorId, int pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // New map per call, completed before buildParams. pageNum is converted to text, so page 3
        // is sent as "3".
        params = new HashMap<>();
        params.put("visitorId", visitorId);
        params.put("pageNum", String.valueOf(pageNum));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // No decoding here; the callback gets the body as text.
        callback.onComplete(result.result);
    }
}
