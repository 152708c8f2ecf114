/*
 * Loads a list of organizers for an area, choosing between two method codes according to the list
 * key the caller passes. requestOrganizeList stores that key in listKey and picks the URL method.
 * It then sends areaId in plain and base-36 form, adds system parameters according to login state
 * and posts. parseSuccessData then reads the array stored under the same key.
 */
package app.api.service;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.OrganizeEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：组织方列表
 */
public class OrganizeListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<OrganizeEntity> callback;
    /**
     * Kept from the request until the reply because the response array is looked up under the same
     * name; for example "vipShopList" selects method 4512 and is then read from the reply's
     * vipShopList field, while any other key selects 4513.
     */
    private String listKey = "";

    public void requestOrganizeList(String areaId, String refreshPage, ResultCallbackAdapter<OrganizeEntity> listener) {
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }
        listKey = refreshPage;
        if (TextUtils.equals("vipShopList", listKey)) {
            setUrlMethod("4512");
        } else {
            setUrlMethod("4513");
        }

        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", HudongbaUtils.encodeBase36(areaId));
        if (HudongbaUtils.isLoggedIn()) {
            getSysMap("2");
        } else {
            getSysMap("1");
        }
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        List<OrganizeEntity> objectList = JSON.parseArray(jsonObject.getString(listKey), OrganizeEntity.class);

        callback.onComplete(objectList);
    }
}
