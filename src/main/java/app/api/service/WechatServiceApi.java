package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 微信服务号二维码（按服务编号）
 * <br/>
 * The interface number is not given anywhere in the code; "wechat.service" names it until the
 * server's number is known. The callers read the result string as WechatServiceEntity JSON, so it
 * goes to the adapter unparsed.
 */
public class WechatServiceApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public WechatServiceApi() {
        setUrlMethod("wechat.service");
    }

    public void request(String serviceCode, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("serviceCode", serviceCode);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
