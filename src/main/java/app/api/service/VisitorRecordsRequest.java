/*
 * Requests one page of records for a visitor id and forwards the raw response string to a
 * ResultCallbackAdapter. loadVisitorPage fills params, calls buildParams and posts with headers.
 * handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 访客记录
 */
public class VisitorRecordsRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public VisitorRecordsRequest() {
        setPath("6306");
    }

    public void loadVisitorPage(String visitorId, int pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // New map per call, completed before buildParams. The int page number is sent as text, so
        // 1 becomes "1".
        params = new HashMap<>();
        params.put("visitorId", visitorId);
        params.put("pageNum", String.valueOf(pageNum));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // No parsing here; the callback receives the text body.
        callback.onComplete(result.result);
    }
}
