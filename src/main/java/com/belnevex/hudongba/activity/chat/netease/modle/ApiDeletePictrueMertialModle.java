/*
 * Posts an info id, a fixed type of "1" and a materialIds36 value under the method code set in the
 * constructor. On success the response body is ignored and the listener receives an empty string,
 * so callers learn only that the call succeeded, not any returned data.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 删除图文素材互动
 */
public class ApiDeletePictrueMertialModle extends ApiRequest<String> {
    private ResultCallbackAdapter<String> listener;

    public ApiDeletePictrueMertialModle() {
        super();
        setUrlMethod("10021");
    }


    public void delete(String infoId, String materialIds, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);
        paramsMap.put("type", "1");
        paramsMap.put("materialIds36", materialIds);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        // The listener must have been stored by an earlier delete call with a non-null listener,
        // since it is called here without a check.
        listener.onComplete("");
    }
}
