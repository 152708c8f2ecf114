/*
 * Asks the web API to send an SMS verification code for an activity and mobile number. send stores
 * the callback, signs a map of uid (when signed in), activityId36 and mobile, and posts.
 * createUrlParams hands the signed params to the TaskHandler. The inner TransListener forwards
 * start and error events. On success it reads selectJoinActivityId36 and state from the result and
 * passes them to the callback's two-argument onComplete.
 */
package com.belnevex.hudongba.activity.scan.api;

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
import org.json.JSONObject;

/**
 * 发送短信验证码
 * api.open.managerInfo.crerate_sms
 */
public class SendSmsRequest extends TaskHandler<String> {
    /**
     * A raw ResultCallbackAdapter; success is delivered as two strings, not as a typed entity.
     */
    private ResultCallbackAdapter callback;
    private Map<String, String> params;

    public SendSmsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void send(String activityId, String mobile, ResultCallbackAdapter listener) {
        // With a null listener no transfer listener is attached here, and callback keeps its
        // previous value.
        if (listener != null) {
            this.callback = listener;
            setOnTransListener(new TransListener());
        }
        Map<String, String> map = new HashMap<String, String>();
        if (HudongbaUtils.isLoggedIn()) {
            map.put("uid", AppConfig.getUserId());
        }
        map.put("activityId36", activityId);
        map.put("mobile", mobile);
        // The signed map replaces params on every send, so createUrlParams always returns the most
        // recent request's values.
        params = ApiConfig.signParams("api.open.managerInfo.crerate_sms", map, "1", null);
        doPost();
    }

    @Override
    public void setTimeOut(int socketTimeout) {
        super.setTimeOut(socketTimeout);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Shares its simple name with the interface it implements; the TransListeners qualifier tells
     * the two apart.
     */
    private class TransListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed result JSON reaches the caller through onDataError, carrying the error
                // made by createJSONError.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            callback.onDataError(error);
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }
    }

    private void parseResult(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);

        String content = getString(json, "selectJoinActivityId36");
        String state = getString(json, "state");

        // The first argument is the selectJoinActivityId36 value and the second is state, in that
        // order.
        callback.onComplete(content, state);
    }
}
