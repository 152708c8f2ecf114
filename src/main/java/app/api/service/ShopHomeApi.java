package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 店铺主页
 * <br/>
 * The interface number is not given anywhere in the code; "shop.home" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ShopHomeApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ShopHomeApi() {
        setUrlMethod("shop.home");
    }

    public void load(String uid, String shopId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("shopId", shopId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
