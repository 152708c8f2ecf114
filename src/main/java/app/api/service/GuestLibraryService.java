package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 嘉宾库：嘉宾列表
 * <br/>
 * The interface number is not given anywhere in the code; "guest.library" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class GuestLibraryService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public GuestLibraryService() {
        setUrlMethod("guest.library");
    }

    public void getGuestLibrary(ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
