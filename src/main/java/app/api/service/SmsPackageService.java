package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的短信包记录（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "sms.package_list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class SmsPackageService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SmsPackageService() {
        setUrlMethod("sms.package_list");
    }

    public void requestPackages(String sessionId, String pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("sessionId", sessionId);
        paramsMap.put("pageNum", pageNum);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
