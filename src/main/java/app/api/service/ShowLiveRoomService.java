/*
 * Loads live room details for one item from API method "10009" and maps the reply onto a
 * ShowLiveRoomEntity with fastjson.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ShowLiveRoomEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 直播房间
 */
public class ShowLiveRoomService extends ApiRequest<String> {
    private ResultCallbackAdapter<ShowLiveRoomEntity> callback;

    public ShowLiveRoomService() {
        setUrlMethod("10009");
    }

    public void queryLiveRoom(String infoId, String infotype, ResultCallbackAdapter<ShowLiveRoomEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        // infoId is sent unchanged under the key infoId36, and infotype goes under speakerSign. No
        // base-36 encoding happens here, unlike PartyShortUrlService.
        paramsMap.put("infoId36", infoId);
        paramsMap.put("speakerSign", infotype);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // The whole reply body is bound to the entity in one step and passed to onComplete.
        ShowLiveRoomEntity entity = JSON.parseObject(serviceResult.result, ShowLiveRoomEntity.class);
        callback.onComplete(entity);
    }
}
