/*
 * Queries the shop audit state for a given type from API method "1342". It returns the audit list
 * together with two extra strings through the callback.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ShopAuditEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺审核
 */
public class ShopAuditService extends ApiRequest<String> {
    /**
     * Typed for ShopAuditEntity results even though the base class is ApiRequest<String>, because
     * parseSuccessData builds the entities itself.
     */
    private ResultCallbackAdapter<ShopAuditEntity> callback;

    public ShopAuditService() {
        setUrlMethod("1342");
    }

    public void queryShopAudit(String type, ResultCallbackAdapter<ShopAuditEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("type", type);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        JSONObject jsonObject = new JSONObject(serviceResult.result);
        // shopAuditList is read as text and then parsed by fastjson into a list of
        // ShopAuditEntity.
        List<ShopAuditEntity> entityList = JSON.parseArray(getString(jsonObject, "shopAuditList"), ShopAuditEntity.class);
        String isApplyAudit = getString(jsonObject, "isApplyAudit");
        String shopUrl = getString(jsonObject, "shopUrl");
        // The extras array has a fixed order: index 0 is isApplyAudit and index 1 is shopUrl.
        callback.onComplete(entityList, new String[]{isApplyAudit, shopUrl});
    }
}
