/*
 * Requests subscribe data with a fixed set of parameters and passes the raw result string to the
 * listener. Nothing in the map depends on the caller, so every call sends the same four values.
 * The reply is not parsed here.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class WechatSubscribeDataRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public WechatSubscribeDataRequest() {
        this.setUrlMethod("1111");
    }

    public void requestSubscribeData(ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("appId", "YOUR_WECHAT_APP_ID");
        paramsMap.put("msgKey", "shopSubscribeData_android");
        paramsMap.put("dataType", "2");
        // 3600 seconds is one hour.
        paramsMap.put("expiresSeconds", "3600");

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Requires the listener set by requestSubscribeData to be non-null.
        listener.onComplete(baseEntity.result);
    }

}
