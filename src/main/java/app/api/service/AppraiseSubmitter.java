/*
 * Posts a signed rating and comment for an activity to the web API and reports the returned state
 * string to a StatusListener. submitAppraise stores the listener, installs AppraiseCallback,
 * builds and signs the parameter map into urlParams, then calls doPost. createUrlParams hands that
 * prepared map back to the base class. AppraiseCallback forwards connect, network and data errors
 * straight to the listener. On completion it parses the JSON reply and turns a parse failure into
 * a data error.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.StatusListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交活动评论
 */
public class AppraiseSubmitter extends TaskHandler<String> {

    /**
     * Set only when submitAppraise gets a non-null listener; every callback method dereferences
     * it.
     */
    private StatusListener listener;
    private Map<String, String> urlParams;

    public AppraiseSubmitter() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void submitAppraise(String uid, String infoId, String score, String content, String isAnonymous, final StatusListener listener) {
        // With a null listener no callback is installed, so the request still posts but its result
        // goes unreported, unless an earlier call left a callback in place, which then reports to
        // that earlier listener.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new AppraiseCallback());
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("infoId36", infoId);
        paramMap.put("grade_score", score);
        paramMap.put("content", content);
        paramMap.put("is_anonymous", isAnonymous);
        // Signed under the method name with version "2" and the app's private secret; note that
        // infoId is sent under the key infoId36.
        urlParams = ApiConfig.signParams("api.open.managerinfo.appraise_info", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Expects a JSON object with a string "state"; a missing key throws JSONException, which
     * onComplete turns into a data error.
     */
    public void parseAppraiseResult(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        String state = obj.getString("state");
        listener.onStatusChanged(state);
    }

    private class AppraiseCallback implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseAppraiseResult(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }
    }
}
