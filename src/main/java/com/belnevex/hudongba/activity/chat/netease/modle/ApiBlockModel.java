/*
 * Posts an infoId36 and an operateType value under the method code set in the constructor, then
 * hands the raw result string of a successful response to the stored listener. A null listener
 * leaves any earlier one in place, so the first call needs a non-null listener or parseSuccessData
 * has nothing to call.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class ApiBlockModel extends ApiRequest<String> {
    private ResultCallbackAdapter<String> listener;

    public ApiBlockModel() {
        super();
        setUrlMethod("10027");
    }

    public void api_block(String infoId, String operateType, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // Replaced on every call so keys from an earlier request on this instance do not carry
        // over.
        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);
        paramsMap.put("operateType", operateType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        listener.onComplete(entity.result);
    }
}
