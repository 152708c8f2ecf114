/*
 * Asks the web API to fetch an image by its external URL and reports the returned image link.
 * uploadOutstationImage signs the uid, infoType and imgUrlOut under a fixed API name, keeps the
 * signed map in urlParams and posts. The base later calls createUrlParams, which returns that map.
 * The inner listener forwards transport events to the TextDeleteCallback under different method
 * names: connection start goes to onComplete, network errors go to onTextChanged, and a found link
 * goes to onNetError.
 */
package app.api.service;

import app.api.config.ApiConfig;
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
 * 通过站外图片地址上传图片
 **/

public class OutstationUploadImageRequest extends TaskHandler<String> {
    private TextDeleteCallback listener;
    /**
     * Filled by uploadOutstationImage before doPost and returned unchanged by createUrlParams.
     */
    private Map<String, String> urlParams;

    public OutstationUploadImageRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void uploadOutstationImage(String infoType, String imgUrlOut, TextDeleteCallback callback) {
        // With a null callback this class installs no transport listener.
        if (callback != null) {
            this.listener = callback;
            setOnTransListener(new OutstationUploadImageListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppConfig.getUserId());
        paramsMap.put("infoType", infoType);
        paramsMap.put("imgUrlOut", imgUrlOut);
        urlParams = ApiConfig.signParams("api.open.system.outstation_upload_image", paramsMap,
                "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // An empty result is reported as a data error before any JSON parsing, with the whole
        // entity serialized by fastjson as the detail.
        if (HudongbaUtils.isNullOrEmpty(baseEntity.result)) {
            listener.onDataError(createErrorData("服务器返回的result结果为空，请稍候重试。", JSON.toJSONString(baseEntity)));
            return;
        }
        JSONObject newJson = new JSONObject(baseEntity.result);
        if (newJson.has("imgUrl")) {
            // Only a result containing the imgUrl key reaches the listener, through onNetError.
            String resultURL = getString(newJson, "imgUrl");
            listener.onNetError(resultURL);
        } else {
            // Valid JSON that lacks the imgUrl key is a data error.
            listener.onDataError(createErrorData("服务器返回的图片链接为空，请稍候重试。", JSON.toJSONString(baseEntity)));
        }

    }

    private class OutstationUploadImageListener implements TransListeners.TransListener<String> {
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
                // Malformed result JSON becomes a data error through createJSONError.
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
