/*
 * Requests a list of parties from the API, filtered either by a search word or by a tag, and turns
 * each entry of the reply into a HotPartyEntity. Both load methods record the callback, rebuild
 * paramsMap from scratch with the cached area id and the filter values, call getSysMap("1") and
 * then doPost. The reply comes back through parseSuccessData, which hands the finished list to the
 * stored callback. The callback field is shared between a load call and the later parse, so a
 * second load with a non-null callback on the same instance replaces the callback that the pending
 * reply will reach.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HotPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门活动列表
 */
public class HotPartyListService extends ApiRequest<HotPartyEntity> {
    
    /**
     * Kept so parseSuccessData can deliver the list; it is set only when a load method receives a
     * non-null callback, so a null argument leaves the earlier one in place.
     */
    private ResultCallbackAdapter<HotPartyEntity> callback;
    
    public HotPartyListService() {
        // Every request from this instance uses this one URL method code, set once here.
        setUrlMethod("4508");
    }
    
    /**
     * @param searchWord   搜索词
     * @param sorting      排序
     * @param dateType     时间类型
     * @param isPay        是否收费
     */
    public void loadHotParties(final String searchWord, final String sorting,
                               final String dateType, final String isPay,
                               ResultCallbackAdapter<HotPartyEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        
        // A new map on each call keeps keys from an earlier request, such as tagId, out of this
        // one.
        paramsMap = new HashMap<>();
        // The area id falls back to the third argument when nothing is cached under
        // app_channel_id, and the same value is sent again after conversion by toId36.
        String areaId = CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201");
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", HudongbaUtils.toId36(areaId));
        paramsMap.put("dateType", dateType);
        paramsMap.put("searchWord", searchWord);
        paramsMap.put("isPay", isPay);
        paramsMap.put("sorting", sorting);
        paramsMap.put("location_lat", AppConfig.partyStatusCode);
        paramsMap.put("location_lon", AppConfig.articleStatusCode);
        
        getSysMap("1");
        
        doPost();
    }
    
    /**
     * @param tagGroupId 标签组id
     */
    public void loadHotPartiesByTag(final String tagGroupId, final String tagId, final String sorting,
                                    final String dateType, final String isPay,
                                    ResultCallbackAdapter<HotPartyEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        String areaId = CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201");
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", HudongbaUtils.toId36(areaId));
        // The tag filters take the place of the searchWord key sent by loadHotParties; the other
        // keys match that method.
        paramsMap.put("tagId", tagId);
        paramsMap.put("tagGroupId", tagGroupId);
        paramsMap.put("dateType", dateType);
        paramsMap.put("isPay", isPay);
        paramsMap.put("sorting", sorting);
        paramsMap.put("location_lat", AppConfig.partyStatusCode);
        paramsMap.put("location_lon", AppConfig.articleStatusCode);
        
        getSysMap("1");
        
        doPost();
    }
    
    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        // infoList is read as a string and parsed again into an array. A reply without infoList
        // throws JSONException to the caller, while an empty array yields an empty list that is
        // still delivered.
        List<HotPartyEntity> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(entity.result);
        JSONArray array = new JSONArray(jsonObject.getString("infoList"));
        for (int i = 0; i < array.length(); i++) {
            // Each element is parsed twice: fastjson fills the fields it can match, then the
            // display fields are copied from differently named keys, so
            // {"title":"A","partyUrl":"u"} gives infoTitle "A" and infoDetailUrl "u".
            HotPartyEntity c = JSON.parseObject(array.getString(i), HotPartyEntity.class);
            JSONObject object = array.getJSONObject(i);
            c.infoTitle = getString(object, "title");
            c.infoDetailUrl = getString(object, "partyUrl");
            c.infoImageUrl = getString(object, "posterImage");
            c.info_price_range = getString(object, "priceRange");
            c.infoAreaName = getString(object, "location");
            c.info_start_date = getString(object, "infoDate");
            list.add(c);
        }
        // The list reaches the callback only after every element has parsed; one element that
        // fails to parse aborts the whole list.
        callback.onComplete(list);
    }
}
