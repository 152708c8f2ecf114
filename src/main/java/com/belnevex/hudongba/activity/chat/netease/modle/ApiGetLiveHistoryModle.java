/*
 * Posts receiveId, dateTime, liveScene and queryType under the method code set in the constructor,
 * and parses the JSON result of a successful response into a LiveHistoryEntity with fastjson for
 * the listener. Unlike its sibling requests in this package, it sends no infoId36 key.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.LiveHistoryEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class ApiGetLiveHistoryModle extends ApiRequest<String> {

    private ResultCallbackAdapter<LiveHistoryEntity> listener;

    public ApiGetLiveHistoryModle() {
        super();
        setUrlMethod("10001");
    }

    public void api_liveHistory(String receiveId, String dateTime, String liveScene, String queryType, ResultCallbackAdapter<LiveHistoryEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        // All four values are passed through as the caller's strings, and the map is rebuilt on
        // each call, so an earlier query's values never remain.
        paramsMap = new HashMap<>();
        paramsMap.put("receiveId", receiveId);
        paramsMap.put("dateTime", dateTime);
        paramsMap.put("liveScene", liveScene);
        paramsMap.put("queryType", queryType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        LiveHistoryEntity liveHistoryEntity = JSON.parseObject(entity.result, LiveHistoryEntity.class);
        listener.onComplete(liveHistoryEntity);
    }
}
