/*
 * Requests the link for a service code and returns the serviceLink value from the response to the
 * callback as a string.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务链接
 *
 */

public class ServiceLinkRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ServiceLinkRequest() {
        setUrlMethod("1200");
    }

    public void requestServiceLink(String serviceCode,ResultCallbackAdapter<String> callback) {

        // Only a non-null callback replaces the stored one.
        if (null != callback) {
            this.callback = callback;
            setCallBackListener(this.callback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("serviceCode", serviceCode);

        // 加密
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        // Despite its name, count holds the serviceLink text, and no fallback value is passed,
        // unlike in RedCountRequest.
        String count = getString(jsonObject, "serviceLink");
        callback.onComplete(count);
    }
}
