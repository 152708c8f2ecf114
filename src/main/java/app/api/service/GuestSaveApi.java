package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 嘉宾库：保存嘉宾
 * <br/>
 * The interface number is not given anywhere in the code; "guest.save" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class GuestSaveApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public GuestSaveApi() {
        setUrlMethod("guest.save");
    }

    public void saveGuest(String guestId, String name, String phone, String userHead, String content, String guestContent, String guestTags, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("guestId", guestId);
        paramsMap.put("name", name);
        paramsMap.put("phone", phone);
        paramsMap.put("userHead", userHead);
        paramsMap.put("content", content);
        paramsMap.put("guestContent", guestContent);
        paramsMap.put("guestTags", guestTags);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
