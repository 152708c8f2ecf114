/*
 * Posts an activity id to path "4018" and hands the raw result string to the callback without
 * parsing it. loadActivityDetail stores the callback, puts activity_id into a new map, calls
 * buildParams and posts with headers. handleEntity then forwards baseEntity.result.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * ActivityDetailRequest
 */
public class ActivityDetailRequest extends BaseRequest {

    // 网络请求回调
    private ResultCallbackAdapter<String> callback;

    public ActivityDetailRequest() {
        setPath("4018");
    }

    /**
     * 活动详情，接口：4018
     *
     * @param id
     */
    public void loadActivityDetail(String id, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // The map is filled before buildParams, so the id is included in the parameters it builds.
        params = new HashMap<>();
        params.put("activity_id", id);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
