/*
 * Marks a notice as read, with or without a red dot type, and reports success to the listener with
 * an empty string. Both public methods build a fresh parameter map, set the listener the same way
 * and end with getSysMap("2") and doPost. The reply body is never used.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class NoticeReadRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public NoticeReadRequest() {
        this.setUrlMethod("1352");
    }

    public void markNoticeRead(String messageType, String messageId,
                               ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("type", messageType);
        // The id is sent unchanged under noticeId36; this class applies no encodeBase36 itself.
        paramsMap.put("noticeId36", messageId);

        getSysMap("2");
        doPost();
    }

    /**
     * Sends the same request as markNoticeRead plus a redDotType key; each call replaces the map,
     * so nothing carries over between the two methods.
     */
    public void markNoticeReadWithType(String messageType, String messageId,
                               String redDotType, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("type", messageType);
        paramsMap.put("noticeId36", messageId);
        paramsMap.put("redDotType", redDotType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Success carries no data: the result is discarded and "" is reported.
        listener.onComplete("");
    }

}
