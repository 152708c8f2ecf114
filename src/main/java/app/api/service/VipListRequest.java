/*
 * Fetches membership package data under method "650" and caches it instead of returning it.
 * requestVipList sends type "2" and calls getSysMap("1"), where every other request here passes
 * "2". parseSuccessData stores the goodsList text under the cache key "acache.vip_list".
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.VipPayEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取会员套餐信息并保存
 */
public class VipListRequest extends ApiRequest<VipPayEntity> {

    public VipListRequest() {
        setUrlMethod("650");
    }

    /**
     * No callback is registered, so the visible result of a successful response is the cache write
     * in parseSuccessData.
     */
    public void requestVipList() {
        paramsMap = new HashMap<>();
        paramsMap.put("type", "2");
        getSysMap("1");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        JSONObject jsonObject = new JSONObject(baseEntity.result);
        String goodslist = getString(jsonObject, "goodsList");

        // The list is stored as the string that getString returned, without parsing, under the
        // application context.
        CacheUtil.putString(MainApplication.appContext, "acache.vip_list", goodslist);
    }
}
