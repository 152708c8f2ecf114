package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动小程序码（可带开屏广告开关）
 * <br/>
 * The interface number is not given anywhere in the code; "mini_app.code" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class MiniAppCodeApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public MiniAppCodeApi() {
        setUrlMethod("mini_app.code");
    }

    public void request(String infoId, String isShowAd, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("infoId", infoId);
        paramsMap.put("isShowAd", isShowAd);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
