/*
 * Posts an infoId to API method "506" and hands the raw result string to a callback. The
 * constructor sets the method code, RecommendationTypeData stores the listener and parameters,
 * then sends the request through doPost.
 */
package app.api.service.result.entity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class RecommendationTypeModel extends ApiRequest<SearchEntity> {

    public RecommendationTypeModel () {
        super();
        super.setUrlMethod("506");
    }

    public void RecommendationTypeData (String infoId , ResultCallbackAdapter<String> listener) {

        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }
        // A fresh map on each call keeps parameters from an earlier call from being sent again.
        paramsMap = new HashMap<>();
        paramsMap.put("infoId" , infoId);
        getSysMap("2");
        doPost();
    }

    private      ResultCallbackAdapter<String> listener;


    /**
     * Forwards baseEntity.result unparsed; needs a non-null listener passed to
     * RecommendationTypeData beforehand, or listener is null here.
     */
    @Override public void parseSuccessData (BaseEntity baseEntity) throws JSONException {
        listener.onComplete(baseEntity.result);
    }
}
