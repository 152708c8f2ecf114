/*
 * Uploads a user's avatar file and returns the normal and large avatar URLs as a pair.
 * uploadUserHead signs the uid for createUrlParams, attaches the file under the part name
 * "user_head" and posts with a longer timeout. When the response comes in, handleEntity reads both
 * URL keys and calls onPairResult. The listener forwards the other events to callback methods of
 * the same name, except that connection start calls onComplete.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.callback.PairCallback;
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
 * 上传用户头像
 */
public class UploadUserHeadRequest extends TaskHandler<String> {
    private PairCallback listener;
    private Map<String, String> urlParams;
    /**
     * Holds the large URL from the latest response; it is written in handleEntity and not read
     * elsewhere in this class.
     */
    private String bigHeadUrl;

    public UploadUserHeadRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void uploadUserHead(String uid, String filePath, PairCallback param) {
        if (param != null) {
            this.listener = param;
            setOnTransListener(new UploadUserHeadListener());
        }

        // Applied before the path check, even when no upload follows.
        setTimeOut(60000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        // An empty path makes no request and calls no callback.
        if (!ApiStringUtils.isEmpty(filePath)) {
            urlParams = ApiConfig.signParams("api.open.user.upload_user_head", paramsMap,
                    "2", AppConfig.privateSecret);
            // A failure in createFileParams is passed to the callback and nothing is sent.
            try {
                createFileParams("user_head", filePath);
            } catch (Exception e) {
                e.printStackTrace();
                if (param != null) {
                    param.onNetError(String.valueOf(e));
                }
                return;
            }
            doPostFile();
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        // Both keys are required: a missing one throws JSONException, which the listener reports
        // through onDataError, and onPairResult is then not called.
        String url = json.getString("head_url");
        bigHeadUrl = json.getString("head_url_big");
        listener.onPairResult(url, bigHeadUrl);
    }

    private class UploadUserHeadListener implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleEntity(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            listener.onNetError(errorMsg);
        }

        @Override
        public void onDataError(ResultErrorEntity resultErrorEntity) {
            listener.onDataError(resultErrorEntity);
        }
    }
}
