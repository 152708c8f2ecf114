/*
 * Uploads a local image with a uid and info type, and reports the image link found under the
 * server's real_img key. uploadImage signs the two fields for createUrlParams, attaches the file
 * under the caller's part name, and only then posts. The second constructor appends a path to the
 * base web API address. The inner listener remaps events onto the TextDeleteCallback: connection
 * start goes to onComplete, network errors go to onTextChanged, and the found link goes to
 * onNetError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
public class UploadImageRequest extends TaskHandler<String> {
    private TextDeleteCallback listener;
    private Map<String, String> urlParams;

    public UploadImageRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 在请求地址后拼接url
     */
    public UploadImageRequest(String url) {
        // Plain concatenation adds no separator, so url has to carry any slash it needs.
        mUrl = ApiConfig.webApiUrl + url;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void uploadImage(String uid, String infoType, String photo, String filePath, TextDeleteCallback callback) {
        if (callback != null) {
            this.listener = callback;
            setOnTransListener(new UploadImageListener());
        }

        // Set before the path check, so the timeout changes even when no upload follows.
        setTimeOut(50000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoType", infoType);
        // An empty path sends nothing and triggers no callback.
        if (!ApiStringUtils.isEmpty(filePath)) {
            urlParams = ApiConfig.signParams("api.open.system.upload_image", paramsMap,
                    "2", AppConfig.privateSecret);
            // A failure in createFileParams is reported to the callback and nothing is posted.
            try {
                createFileParams(photo, filePath);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onDataError(createErrorData("上传文件读取失败，请稍候重试", e.toString()));
                }
                return;
            }
            // Runs outside the try, so an exception from doPostFile is not turned into a callback
            // error here.
            doPostFile();
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // An empty result is reported as a data error carrying the fastjson dump of the entity,
        // and no JSON parsing is tried.
        if (HudongbaUtils.isNullOrEmpty(baseEntity.result)) {
            listener.onDataError(createErrorData("服务器返回的result结果为空，请稍候重试", JSON.toJSONString(baseEntity)));
            return;
        }
        JSONObject newJson = new JSONObject(baseEntity.result);
        if (newJson.has("real_img")) {
            String resultURL = getString(newJson, "real_img");
            listener.onNetError(resultURL);
        } else {
            // Parsed JSON without real_img is also a data error.
            listener.onDataError(createErrorData("服务器返回的图片链接为空，请稍候重试", JSON.toJSONString(baseEntity)));
        }

    }

    private class UploadImageListener implements TransListeners.TransListener<String> {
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
            listener.onTextChanged(errorMsg);
        }

        @Override
        public void onDataError(ResultErrorEntity resultErrorEntity) {
            listener.onDataError(resultErrorEntity);
        }
    }
}
