/*
 * Sends a video URL to the server and returns the thumbnail, video and swf strings from the
 * response to a TripleResultListener. analyzeVideo installs VideoAnalysisListener, signs videoUrl
 * with "1" and no secret, and posts. createUrlParams supplies that map to the base class, and
 * parseResult reads the three fields once the post completes.
 */
package app.api.service;

import app.api.service.callback.TripleResultListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;

/**
 * 视频解析
 */
public class VideoAnalysisRequest extends TaskHandler<String> {
    private TripleResultListener callback;
    private Map<String, String> params;

    public VideoAnalysisRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void analyzeVideo(String videoUrl, TripleResultListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new VideoAnalysisListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("videoUrl", videoUrl);
        // No user id or private secret is used, the same as the anonymous notice request.
        params = ApiConfig.signParams("api.open.common.video.analysis", map, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * All three keys are required; if any is missing getString throws and the listener receives a
     * data error instead of partial results.
     */
    public void parseResult(BaseEntity baseEntity) throws JSONException {
        JSONObject object = new JSONObject(baseEntity.result);
        String thumbnail = object.getString("thumbnail");
        String video = object.getString("video");
        String swf = object.getString("swf");
        callback.onTripleResultLoaded(thumbnail, video, swf);
    }

    /**
     * Relays events to the stored callback and reports parse failures through onDataError without
     * printing them.
     */
    private class VideoAnalysisListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String msg) {
            callback.onNetError(msg);
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }
    }
}
