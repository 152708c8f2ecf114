/*
 * Fetches advert items for an area and an ad code from API method "4503" and delivers them as a
 * list of HomeAdverEntity. loadHomeAdverts sends the area id both as given and base-36 encoded,
 * plus the ad code, then adds system parameters and posts. parseSuccessData reads adItemList with
 * fastjson and passes the list to the callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;
import java.util.List;

/**
 * description: 广告列表，接口4503
 */
public class HomeAdverRequest extends ApiRequest<SearchEntity> {

    // 网络请求回调
    private ResultCallbackAdapter<HomeAdverEntity> callback;

    public HomeAdverRequest() {
        setUrlMethod("4503");
    }

    /**
     * 加载广告列表
     *
     * @param areaId 地区id
     * @param adCode 广告编码
     */
    public void loadHomeAdverts (String areaId, String adCode, ResultCallbackAdapter<HomeAdverEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        // The same area id is sent twice, once plain and once through encodeBase36.
        paramsMap.put("areaId36", HudongbaUtils.encodeBase36(areaId));
        paramsMap.put("adCode", adCode);
        getSysMap("1");
        doPost();
    }

    /**
     * Declares fastjson's JSONException, to match the fastjson parsing below, not org.json's.
     */
    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // 请求成功
        JSONObject object = JSON.parseObject(baseEntity.result);
        // If adItemList is missing, getString gives null and fastjson's parseArray returns null,
        // so the callback gets null instead of an empty list.
        List<HomeAdverEntity> list = JSON.parseArray(object.getString("adItemList"), HomeAdverEntity.class);
        callback.onComplete(list);
    }

}
