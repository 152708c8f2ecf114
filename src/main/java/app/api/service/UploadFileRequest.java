/*
 * Uploads one local file as a multipart post and returns the server's raw result string.
 * uploadFile sets a longer timeout, signs an empty parameter map under the upload API name for
 * createUrlParams, attaches the file under the given part name and calls doPostFile. The inner
 * listener forwards each transport event to the callback method of the same name.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 上传文件
 */
public class UploadFileRequest extends TaskHandler<String> {
    private ResultCallbackAdapter<String> listener;
    private Map<String, String> urlParams;

    public UploadFileRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void uploadFile(String icon, String filePath, ResultCallbackAdapter<String> param) {
        if (param != null) {
            this.listener = param;
            setOnTransListener(new UploadFileListener());
        }

        // The timeout is set before the path check, so it changes even when nothing is sent.
        setTimeOut(50000);
        HashMap<String, String> paramsMap = new HashMap<>();

        // When isNullOrEmpty accepts the path, nothing is sent and no callback runs.
        if (!HudongbaUtils.isNullOrEmpty(filePath)) {
            urlParams = ApiConfig.signParams("api.open.system.upload_file", paramsMap,
                    "2", AppConfig.privateSecret);
            // Errors from attaching the file or starting the post both go to onNetError with the
            // exception message, which may be null.
            try {
                createFileParams(icon, filePath);
                doPostFile();
            } catch (Exception e) {
                e.printStackTrace();
                if (param != null) {
                    param.onNetError(e.getMessage());
                }
            }
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // The result string is passed on unparsed.
        listener.onComplete(baseEntity.result);
    }

    private class UploadFileListener implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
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
