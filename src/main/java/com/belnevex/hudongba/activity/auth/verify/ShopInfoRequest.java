/*
 * Sends a shop name and description with request method "1343" and reports the result's
 * enable_success value to the callback as a string. submitShopInfo stores the callback, builds a
 * fresh parameter map, adds the system parameters and posts; parseSuccessData reads the response.
 */
package com.belnevex.hudongba.activity.auth.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ShopInfoRequest() {
        super();
        setUrlMethod("1343");
    }

    public void submitShopInfo(String shopName,
                                String shopDesc,
                                ResultCallbackAdapter<String> callbackAdapter) {
        if (callbackAdapter != null) {
            callback = callbackAdapter;
            setCallBackListener(callbackAdapter);
        }

        paramsMap = new HashMap<String, String>();
        paramsMap.put("shopName", shopName);
        paramsMap.put("shopDesc", shopDesc);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject obj = new JSONObject(baseEntity.result);
        // Only the enable_success field of the result object is passed on; the rest of the result
        // is not used.
        callback.onComplete(getString(obj, "enable_success"));
    }
}
