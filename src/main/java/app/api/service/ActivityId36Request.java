/*
 * Looks up an activity by its id36 through path "2555" and returns the unparsed result string. The
 * flow is: store the callback, put activityId36 into a fresh map, buildParams, doPostWithHeaders,
 * and then handleEntity forwards the result.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 根据id36查询活动, 接口：2555
 */
public class ActivityId36Request extends BaseRequest {

    // 网络请求回调
    private ResultCallbackAdapter<String> callback;

    public ActivityId36Request() {
        setPath("2555");
    }

    public void loadActivityById(String id36, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("activityId36", id36);
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // Forwards the raw string as is; the caller does the parsing.
        callback.onComplete(baseEntity.result);
    }
}
