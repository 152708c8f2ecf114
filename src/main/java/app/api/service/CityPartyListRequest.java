/*
 * Requests one page of city activity listings through the signed web API and turns the reply into
 * lists for a HomeDataListener. loadCityParties registers the caller's listener, copies the ids
 * already shown into infoIdList2, signs the query and posts it. TaskHandler reports back through
 * CityPartyCallback, whose onComplete runs parseCityParties. Parsing drops any item whose info_id
 * repeats within the reply or already appears in infoIdList2, and returns the kept ids so the
 * caller can send them with the next page request. A JSONException while parsing goes to
 * onDataError instead of the data callback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.HomeDataListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.LocalCityPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPartyListRequest extends TaskHandler<String> {

    public CityPartyListRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadCityParties(String areaId, String locationLon, String locationLat,
                                String selectType, String startPage, String pageNum, List<String> infoIdList, HomeDataListener callback) {
        // A null callback skips registration, so the listener and callback from an earlier call
        // stay in place.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new CityPartyCallback());
        }

        // The ids are copied rather than referenced, so parseCityParties filters against the list
        // as it was at call time; infoIdList must be non-null because addAll rejects null.
        infoIdList2.clear();
        infoIdList2.addAll(infoIdList);


        Map<String, String> paramMap = new HashMap<String, String>();
        // When no area is given, the area is read through CacheUtil under the key app_channel_id,
        // with the literal shown as its last argument.
        if (!HudongbaUtils.isNullOrEmpty(areaId)) {
            paramMap.put("area_id", areaId);
        } else {
            paramMap.put("area_id", CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201"));
        }
        paramMap.put("location_lon", locationLon);
        paramMap.put("location_lat", locationLat);
        paramMap.put("selectType", selectType);
        paramMap.put("startPage", startPage);
        paramMap.put("page_num", pageNum);
        // The signed map is kept in a field because createUrlParams is where it is handed back to
        // TaskHandler.
        urlParams = ApiConfig.signParams("api.open.info.city", paramMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        // Returns the map from the most recent loadCityParties call, or null if none has run.
        return this.urlParams;
    }

    public void parseCityParties(BaseEntity baseEntity) throws JSONException {
        List<LocalCityPartyEntity> cityPartyList = new ArrayList<LocalCityPartyEntity>();
        List<HomeAdEntity> adList = new ArrayList<HomeAdEntity>();

        // selectType, startPage, next_state and info_list are read with getString, so a reply
        // missing any of them throws JSONException and reaches onDataError instead of
        // onHomeDataLoaded.
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        String selectType = jsonObject.getString("selectType");
        String startPage = jsonObject.getString("startPage");
        String nextState = jsonObject.getString("next_state");
        JSONArray infoArray = new JSONArray(jsonObject.getString("info_list"));
        List<String> mInfoIdList = new ArrayList<String>();
        for (int i = 0; i < infoArray.length(); i++) {
            LocalCityPartyEntity cityPartyEntity = JSON.parseObject(infoArray.getString(i), LocalCityPartyEntity.class);
            // Keeps the first occurrence of each id not already shown: with infoIdList2 [c] and
            // reply ids [a, b, a, c], only a and b are kept and mInfoIdList becomes [a, b].
            if (!mInfoIdList.contains(cityPartyEntity.info_id)
                    && !infoIdList2.contains(cityPartyEntity.info_id)) {
                mInfoIdList.add(cityPartyEntity.info_id);
                cityPartyList.add(cityPartyEntity);
            }
        }
        //本地可能没有adList
        if (jsonObject.has("advert_list") && jsonObject.has("advert_list") && !StringHelper.isBlankOrNull(jsonObject.getString("advert_list"))) {
            JSONArray advertiseArray = new JSONArray(jsonObject.getString("advert_list"));
            for (int i = 0; i < advertiseArray.length(); i++) {
                HomeAdEntity adEntity = new HomeAdEntity();
                JSONObject adObject = advertiseArray.getJSONObject(i);
                adEntity.advert_id = optStringOrEmpty(adObject, "advert_id");
                adEntity.advert_name = optStringOrEmpty(adObject, "advert_name");
                adEntity.advert_comment = optStringOrEmpty(adObject, "advert_comment");
                adEntity.advert_image_url = optStringOrEmpty(adObject, "advert_image_url");
                adEntity.advert_url = optStringOrEmpty(adObject, "advert_url");
                adEntity.sort_no = optStringOrEmpty(adObject, "sort_no");
                adList.add(adEntity);
            }
        }

        List<TabListEntity> tabList = new ArrayList<TabListEntity>();
        // tabList is only checked for presence, so a present value that is not JSON array text
        // throws JSONException.
        if (jsonObject.has("tabList")) {
            JSONArray tabListJsonObject = new JSONArray(jsonObject.getString("tabList"));
            for (int i = 0; i < tabListJsonObject.length(); i++) {
                TabListEntity tabListEntity = new TabListEntity();
                JSONObject tlObject = tabListJsonObject.getJSONObject(i);
                tabListEntity.tabId = optStringOrEmpty(tlObject, "tabId");
                tabListEntity.tabName = optStringOrEmpty(tlObject, "tabName");
                tabList.add(tabListEntity);

            }
        }

        // Delivers the filtered list with the paging values echoed from the reply; mInfoIdList
        // holds only the new ids from this page.
        callback.onHomeDataLoaded(cityPartyList, adList, tabList, selectType, startPage, nextState, mInfoIdList);
    }

    private Map<String, String> urlParams;
    private HomeDataListener callback;
    private List<String> infoIdList2 = new ArrayList<String>();
    /**
     * Turns an absent key into an empty string; a present key is read with getString, which can
     * still throw.
     */
    private String optStringOrEmpty(JSONObject jsonObject, String name) throws JSONException{
        if (jsonObject.has(name)){
            return jsonObject.getString(name);
        }else{
            return "";
        }
    }
    /**
     * Adapts TaskHandler's transfer events to the stored HomeDataListener and parses the reply on
     * completion.
     */
    private class CityPartyCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseCityParties(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }

        @Override
        public void onDataError(ResultErrorEntity result) {
            callback.onDataError(result);
        }
    }
}
