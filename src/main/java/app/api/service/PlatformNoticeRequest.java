/*
 * Fetches platform notices of type 1 under method code 8, using getSysMap("1"), and passes the
 * parsed list to a ResultCallbackAdapter. requestPlatformNotice registers the listener and posts.
 * parseSuccessData reads the noticeList field through the shared getString helper and parses it
 * into PlatformNoticeEntity objects before calling onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PlatformNoticeEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformNoticeRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<PlatformNoticeEntity> callback;

    public PlatformNoticeRequest() {
        setUrlMethod("8");
    }

    public void requestPlatformNotice(ResultCallbackAdapter<PlatformNoticeEntity> listener) {
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("type", "1");

        getSysMap("1");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        // org.json picks out the noticeList field here, and fastjson then turns that string into
        // entities.
        JSONObject obj = new JSONObject(result.result);

        List<PlatformNoticeEntity> platformNoticeEntityList = JSON.parseArray(getString(obj,"noticeList"), PlatformNoticeEntity.class);

        callback.onComplete(platformNoticeEntityList);
    }

}
