/*
 * Posts a position id to the endpoint set in the constructor and hands the raw result string of a
 * successful reply to the caller's listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class AdPositionRequest extends ApiRequest<SearchEntity> {

    /**
     * Kept so parseSuccessData can reach the callback; a later call with a null listener keeps the
     * one stored before.
     */
    private ResultCallbackAdapter<String> listener;

    public AdPositionRequest() {
        this.setUrlMethod("80");
    }

    public void requestAdPosition(String posId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("posId", posId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // A non-null listener must have been passed to requestAdPosition, since it is used here
        // without a check.
        listener.onComplete(baseEntity.result);
    }

}
