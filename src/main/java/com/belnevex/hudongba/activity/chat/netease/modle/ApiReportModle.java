/*
 * Posts an info id, an info type and free-text content under the method code set in the
 * constructor, and forwards the raw result string of a successful response to the listener
 * unchanged.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiReportModle extends ApiRequest<String> {
    private ResultCallbackAdapter<String> listener;

    public ApiReportModle() {
        super();
        setUrlMethod("4008");
    }

    public void api_report(String infoId, String infoType, String content, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // The content is placed in the map as given; no length or empty check happens here.
        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);
        paramsMap.put("infoType", infoType);
        paramsMap.put("content", content);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        listener.onComplete(entity.result);
    }
}
