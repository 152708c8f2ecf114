/*
 * Saves one notice setting as a key and value pair and, on success, calls the listener with an
 * empty string. The reply body is never read, so callers learn only that the post succeeded. Key
 * and value go out exactly as passed.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class NoticeConfigSaveRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public NoticeConfigSaveRequest() {
        this.setUrlMethod("1354");
    }

    public void saveNoticeConfig(String configKey, String configValue, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("configKey", configKey);
        paramsMap.put("configValue", configValue);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        // The empty string signals success alone; baseEntity.result is ignored.
        listener.onComplete("");
    }

}
