/*
 * Lists info items of type party one page at a time, with a ticketing filter, and passes the raw
 * result string to the listener. Page number, page size and isTicketing are strings sent as given,
 * without blank checks. Parameters are set before getSysMap("2") and doPost are called.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class PartyListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public PartyListRequest() {
        this.setUrlMethod("500");
    }

    public void requestPartyList(String pageNumber, String pageSize, String isTicketing,
                                 ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoType", "party");// 信息类型
        paramsMap.put("pageNumber", pageNumber);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("isTicketing", isTicketing);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // The listener must come from a call that passed a non-null one.
        listener.onComplete(baseEntity.result);
    }

}
