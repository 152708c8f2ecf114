package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 保存店铺主页设置
 * <br/>
 * The interface number is not given anywhere in the code; "shop.save" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ShopInfoSaveApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ShopInfoSaveApi() {
        setUrlMethod("shop.save");
    }

    public void save(Map<String, String> data, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.putAll(data);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
