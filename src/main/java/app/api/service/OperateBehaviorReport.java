/*
 * Posts user behavior events, tagged with a user id, device id and channel, as a signed parameter
 * map. reportBehavior signs the four values, keeps the map in params for createUrlParams, and then
 * posts.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads behavior events to the statistics address (uniqueIdPlaceholder) + "appOperateBehavior". No caller ever hears the outcome.
 */
public class OperateBehaviorReport extends TaskHandler<String> {

    /**
     * Replaced on every reportBehavior call; createUrlParams returns whatever the latest call
     * stored.
     */
    private Map<String, String> params;

    public OperateBehaviorReport() {
        this.mUrl = ApiConfig.uniqueIdPlaceholder + "appOperateBehavior";
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 上传用户行为的事件
     *
     * @param uuid    用户id
     * @param imei    设备标识
     * @param context 应用渠道
     * @param events  用户行为数据
     */
    public void reportBehavior(String uuid, String imei, String context, String events) {
        // A new listener is attached on each call, replacing any earlier one.
        setOnTransListener(new BehaviorCallback());

        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", uuid);
        tempParams.put("imei", imei);
        // The String parameter named context is the value sent as appChannel.
        tempParams.put("appChannel", context);
        tempParams.put("events", events);

        // Signed with an empty API name and a null secret, whereas the web API requests pass a
        // name and AppConfig.privateSecret.
        params = ApiConfig.signParams("", tempParams, "1", null);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class BehaviorCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {

        }

        @Override
        public void onComplete(BaseEntity o) {

        }

        @Override
        public void onDataError(ResultErrorEntity error) {

        }

        @Override
        public void onNetError(String error) {

        }
    }
}
