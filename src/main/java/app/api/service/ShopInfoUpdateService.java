package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 修改店铺资料（标题、简介、电话）
 * <br/>
 * The interface number is not given anywhere in the code; "shop.update" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ShopInfoUpdateService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    // 修改类型，随请求发出
    private final int modifyType;

    public ShopInfoUpdateService(int modifyType) {
        this.modifyType = modifyType;
        setUrlMethod("shop.update");
    }

    public void submit(Map<String, String> data, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("modifyType", String.valueOf(modifyType));
        paramsMap.putAll(data);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
