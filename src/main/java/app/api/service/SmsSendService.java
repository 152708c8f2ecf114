/*
 * Sends an SMS through the "api.open.user.sms_send_free" web API and reports to a
 * TextSubmitCallback. The two send methods build different field sets but sign them the same way,
 * store them in urlParams and post. createUrlParams returns that map. The private listener
 * forwards transport and data errors and passes replies to handleResult, which reports only a
 * server-side send failure.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.config.ApiConfig;
import app.api.service.callback.TextSubmitCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsSendService extends TaskHandler<String> {

    /**
     * Shared by both send methods. Each call with a non-null callback replaces it.
     */
    private TextSubmitCallback listener;
    private Map<String, String> urlParams;

    public SmsSendService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void sendSmsWithInfo(String uid, String info_id, String info_type,
                                String sms_data, String sms_type, String content, String state, String itemId, String frequencyId, String searchWord,
                                TextSubmitCallback callback) {
        if (callback != null) {
            listener = callback;
            setOnTransListener(new SmsSendListener());
        }

        // All ten values are put even when null, since HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("info_id", info_id);
        params.put("info_type", info_type);
        params.put("sms_data", sms_data);
        params.put("sms_type", sms_type);
        params.put("content", content);
        params.put("state", state);
        params.put("item_id", itemId);
        params.put("frequency_id", frequencyId);
        params.put("search_word", searchWord);
        // Signed with "2" and AppConfig.privateSecret, whereas the bind and modify code requests
        // pass "1" and null.
        urlParams = ApiConfig.signParams("api.open.user.sms_send_free", params, "2", AppConfig.privateSecret);
        doPost();
    }

    public void sendSms(String sms_data, String sms_type, String content, String timeId, String mobile,
                        TextSubmitCallback callback) {
        if (callback != null) {
            listener = callback;
            setOnTransListener(new SmsSendListener());
        }

        Map<String, String> params = new HashMap<>();
        // The user id is not a parameter here. It is whatever AppConfig.getUserId() returns at
        // call time.
        params.put("uid", AppConfig.getUserId());
        params.put("sms_data", sms_data);
        params.put("sms_type", sms_type);
        params.put("content", content);
        params.put("timeId", timeId);
        params.put("mobile", mobile);

        urlParams = ApiConfig.signParams("api.open.user.sms_send_free", params, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleResult(BaseEntity serviceResult) throws JSONException {
        JSONObject data = new JSONObject(serviceResult.result);
        // Both keys are required. A reply missing either one throws JSONException, which the
        // listener reports through onDataError.
        String send_state = data.getString("send_state");
        String send_prompt = data.getString("send_prompt");
        //0.失败
        if ("0".equals(send_state)) {
            listener.onNetError(send_prompt);
        }
    }

    private class SmsSendListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The start of the connection is signalled through the listener's onComplete.
            listener.onComplete();
        }

        @Override
        public void onNetError(String message) {
            // Transport errors arrive as onTextChanged, while a server-side send failure from
            // handleResult arrives as onNetError.
            listener.onTextChanged(message);
        }

        @Override
        public void onComplete(BaseEntity serviceResult) {
            try {
                handleResult(serviceResult);
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON parse failures are wrapped by createJSONError and delivered as data errors.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorInfo) {
            listener.onDataError(errorInfo);
        }
    }
}
