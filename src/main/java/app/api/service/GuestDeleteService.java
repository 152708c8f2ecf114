package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 嘉宾库：删除嘉宾
 * <br/>
 * The interface number is not given anywhere in the code; "guest.delete" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class GuestDeleteService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public GuestDeleteService() {
        setUrlMethod("guest.delete");
    }

    public void deleteGuest(String guestId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("guestId", guestId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
