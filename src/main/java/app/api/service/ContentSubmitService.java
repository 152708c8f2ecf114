/*
 * Submits a text content string to API method "7012" and hands the raw reply body to a
 * ResultCallbackAdapter.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交内容 7012
 */
public class ContentSubmitService extends ApiRequest<String> {
    private ResultCallbackAdapter<String> callback;

    public ContentSubmitService() {
        setUrlMethod("7012");
    }

    public void submitContent(String content, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        // A new map is created on each call, so fields from an earlier submission never carry
        // over.
        paramsMap = new HashMap<>();
        paramsMap.put("content", content);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // 仅校验返回内容是否为合法 JSON
        JSONObject jsonObject = new JSONObject(serviceResult.result);
        // Reached only when the body parsed above. Otherwise the JSONException leaves
        // parseSuccessData and the callback gets no onComplete.
        callback.onComplete(serviceResult.result);
    }
}
