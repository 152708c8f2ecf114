/*
 * Submits feedback text, with an optional uid and contact way, to the web API and tells a
 * SimpleNetCallback whether it succeeded or failed. submitFeedback stores the callback, installs
 * an inner listener, builds and signs the parameters into a field, and posts. createUrlParams
 * returns that field. The inner listener forwards connect and error events. On completion it calls
 * parseFeedbackResult, which signals success without reading the body.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.callback.SimpleNetCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * [意见反馈接口]<br/>
 *
 */
public class FeedbackRequest extends TaskHandler<String> {

    private final String feedbackApiName = "api.open.system.feedback";
    private SimpleNetCallback feedbackCallback;
    /**
     * Latest signed parameters; each submitFeedback call overwrites them.
     */
    private Map<String, String> feedbackParams;

    public FeedbackRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void submitFeedback(String content, String uid,
                               String contactWay, SimpleNetCallback callback) {
        if (callback != null) {
            feedbackCallback = callback;
            setOnTransListener(new FeedbackListener());
        }

        // content is always put, even when null or empty. The optional keys are added only when
        // ApiStringUtils.isEmpty is false. Example: uid "" with contactWay "x" sends content and
        // contact_way but no uid key.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!ApiStringUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!ApiStringUtils.isEmpty(contactWay)) {
            params.put("contact_way", contactWay);
        }

        feedbackParams = ApiConfig.signParams(feedbackApiName, params, "1", null);

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return feedbackParams;
    }


    public void parseFeedbackResult(BaseEntity result) throws JSONException {
        //如果接口访问正常，返回的数据是不需要解析的
        feedbackCallback.onComplete();
    }


    /**
     * Routes transfer events to feedbackCallback; a JSONException from parsing reaches the caller
     * as a data error built by createJSONError.
     */
    private class FeedbackListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            feedbackCallback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseFeedbackResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                feedbackCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            feedbackCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            feedbackCallback.onNetError(msg);
        }
    }

}
