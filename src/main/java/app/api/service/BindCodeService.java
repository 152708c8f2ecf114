/*
 * Requests a binding validation code from the web API and reports the parsed reply to a
 * VerifyCallback. sendBindCode builds and signs the parameters into urlParams and then posts.
 * createUrlParams hands that signed map back to the TaskHandler base. Replies reach the private
 * listener, which forwards network and data errors and sends successful bodies to handleResult.
 * handleResult builds a ResultVerifyEntity and passes it to onVerify.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import app.api.config.ApiConfig;
import app.api.service.callback.VerifyCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送绑定验证码
 */
public class BindCodeService extends TaskHandler<String> {
    private final String apiName = "api.open.system.send_validation_code";

    /**
     * Set only when sendBindCode receives a non-null callback. Each such call replaces the
     * previous one.
     */
    private VerifyCallback callback;
    private Map<String, String> urlParams;

    public BindCodeService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The listener is installed only for a non-null callback, so without one nothing here routes
     * the reply to handleResult. sendType is checked with equals, so a null sendType throws
     * NullPointerException before anything is sent.
     */
    public void sendBindCode(String sendType, String uid, String sendAddress, VerifyCallback callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new BindCodeListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("send_type", sendType);
        params.put("send_address", sendAddress);
        // uid is added only for send type "1". For any other type the server gets just send_type
        // and send_address.
        if (sendType.equals("1")) {
            params.put("uid", uid);
        }
        urlParams = ApiConfig.signParams(apiName, params, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleResult(BaseEntity serviceResult) throws JSONException {
        JSONObject data = new JSONObject(serviceResult.result);
        ResultVerifyEntity verify = new ResultVerifyEntity();
        verify.serverTime = serviceResult.serverTime;
        // getString throws JSONException when "state" is missing, and the listener turns that into
        // onDataError. bind_mobile and email_login_url are optional and stay unset when absent.
        verify.state = data.getString("state");
        //绑定手机号
        if (data.has("bind_mobile")) {
            verify.bind_mobile = data.getString("bind_mobile");
        }
        if (data.has("email_login_url")) {
            verify.email_login_url = data.getString("email_login_url");
        }

        callback.onVerify(verify);
    }

    private class BindCodeListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The start of the connection is reported through the callback's onComplete.
            callback.onComplete();
        }

        @Override
        public void onNetError(String message) {
            callback.onNetError(message);
        }

        @Override
        public void onComplete(BaseEntity serviceResult) {
            try {
                handleResult(serviceResult);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that cannot be parsed reaches the caller as a data error built from the
                // exception, not as a network error.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorInfo) {
            callback.onDataError(errorInfo);
        }
    }
}
