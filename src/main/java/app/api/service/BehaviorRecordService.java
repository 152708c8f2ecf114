/*
 * Sends one behavior record to the web API. recordBehavior builds a parameter map, signs it,
 * stores the signed map in params and posts it. createUrlParams then hands that stored map back to
 * the TaskHandler request.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 行为记录存储接口
 */

public class BehaviorRecordService extends TaskHandler<String> {

    private Map<String, String> params;

    public BehaviorRecordService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void recordBehavior(String type, String data) {
        Map<String, String> paramsMap = new HashMap<>();
        // userId is added only when a user is logged in, so records from anonymous users are sent
        // without it.
        if (HudongbaUtils.isLoggedIn()) {
            paramsMap.put("userId", AppConfig.getUserId());
        }
        paramsMap.put("infoType", "party");
        paramsMap.put("equipmentValue", HudongbaUtils.getDeviceMacInfo(MainApplication
                .appContext));
        paramsMap.put("pageSource", AppConfig.lastTopicName);
        paramsMap.put("behaviorType", type);
        paramsMap.put("behaviorData", data);
        // Signed with "1" and a null secret. No transfer listener is set here, so the reply is not
        // read by this class.
        params = ApiConfig.signParams("api.open.system.post.behavior.record", paramsMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

}
