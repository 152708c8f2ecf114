/*
 * Posts a signed request for home page content and parses the reply for up to two listeners, held
 * in recommendCallback and tabCallback. loadHomeInfo registers its listener as tabCallback, copies
 * the caller's already-shown ids into infoIdList2 and posts. HomeInfoCallback then relays each
 * transfer event to whichever listeners are non-null. On completion, parseHomeInfo builds
 * recommendations, areas, adverts and tabs and sends them with next_page to recommendCallback,
 * while parseNextState builds a filtered info list and sends it with next_state to tabCallback.
 * Both parsers read the same reply text, and a JSONException in either sends a data error to both
 * listeners.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.callback.HomeInfoListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;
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

public class HomeInfoRequest extends TaskHandler<String> {

    public HomeInfoRequest(Context context) {
        mContext = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 加载首页信息
     */
    public void loadHomeInfo(String areaId, String pageNum, String modelId, List<String> infoIdList, HomeInfoListener callback) {
        // A null callback keeps the previous tabCallback and listener.
        if (callback != null) {
            this.tabCallback = callback;
            setOnTransListener(new HomeInfoCallback());
        }

       // Copied so that parseNextState filters against the ids as they were passed in; the list
       // must be non-null because addAll rejects null.
       infoIdList2.clear();
        infoIdList2.addAll(infoIdList);

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("page_num", pageNum);
        // Falls back to the value cached under app_channel_id when areaId is null or empty.
        if (!HudongbaUtils.isNullOrEmpty(areaId)) {//传递区域id
            paramMap.put("area_id", areaId);
        } else {
            paramMap.put("area_id", CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201"));
        }
        // chosen_type is the same for every home request; only page, area and model vary.
        paramMap.put("chosen_type", "4");
        paramMap.put("model_id", modelId);

        urlParams = ApiConfig.signParams("api.open.system.operate_config_info_list", paramMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        // Returns the map stored by the last loadHomeInfo call, or null before the first call.
        return this.urlParams;
    }

    /**
     * Builds a HomeInfoEntity from the optional sections of the reply; each section is read only
     * when its key exists, and an absent section leaves the matching list empty.
     */
    public void parseHomeInfo(BaseEntity baseEntity) throws JSONException {
        //region 初始化
        HomeInfoEntity homeInfoEntity = new HomeInfoEntity();
        List<String> mInfoIdList = new ArrayList<String>();
        List<HomeHotPartyEntity> hotPartyList = new ArrayList<HomeHotPartyEntity>();
        List<HomeAdEntity> adList = new ArrayList<HomeAdEntity>();
        List<AreaEntity> areaList = new ArrayList<AreaEntity>();
        List<TabListEntity> tabList = new ArrayList<TabListEntity>();
        List<String> mInfoIdList2 = new ArrayList<String>();
        //endregion

        JSONObject jsonObject = new JSONObject(baseEntity.result);

        //推荐列表
        if (jsonObject.has("recommend_list") && !StringHelper.isBlankOrNull(jsonObject.getString("recommend_list"))) {
            JSONArray recommendArray = new JSONArray(jsonObject.getString("recommend_list"));
            for (int i = 0; i < recommendArray.length(); i++) {
                HomeHotPartyEntity hotPartyEntity = JSON.parseObject(recommendArray.getString(i), HomeHotPartyEntity.class);
                // Each item takes the timestamp the new HomeInfoEntity was created with, so every
                // item from one reply shares it.
                hotPartyEntity.recommend_timestamp = homeInfoEntity.recommend_timestamp;
                // Drops ids repeated within the reply and ids in recommendIdList, keeping the
                // first occurrence of each.
                if (!mInfoIdList2.contains(hotPartyEntity.info_id) && !recommendIdList.contains(hotPartyEntity.info_id)) {
                    mInfoIdList2.add(hotPartyEntity.info_id);
                    hotPartyList.add(hotPartyEntity);
                }
            }
            homeInfoEntity.infoIdList.addAll(mInfoIdList2);
            homeInfoEntity.hotPartyList.addAll(hotPartyList);
        }

        //区域列表
        if (jsonObject.has("area_list")) {
            // area_list is checked only for presence, so a value that is not array text throws
            // JSONException and the whole reply becomes a data error.
            JSONArray areaArray = new JSONArray(jsonObject.getString("area_list"));
            for (int i = 0; i < areaArray.length(); i++) {
                AreaEntity areaEntity = new AreaEntity();
                JSONObject areaObject = areaArray.getJSONObject(i);
                areaEntity.area_id = getString(areaObject, "area_id");
                areaEntity.area_name = getString(areaObject, "area_name");
                areaEntity.sort_no = getString(areaObject, "sort_no");
                areaEntity.area_timestamp = homeInfoEntity.area_timestamp;
                //Area
                if(HomeInfoRequest.this.currentArea.contains(areaEntity.area_name) ){
                    areaEntity.is_current = "1";
                }else{
                    areaEntity.is_current = "2";
                }
                areaList.add(areaEntity);
            }
            homeInfoEntity.areaList.addAll(areaList);
        }

        if (jsonObject.has("advert_list")) {
            JSONArray adArray = new JSONArray(jsonObject.getString("advert_list"));
            for (int i = 0; i < adArray.length(); i++) {
                HomeAdEntity adEntity = new HomeAdEntity();
                JSONObject adObject = adArray.getJSONObject(i);
                adEntity.advert_id = getString(adObject, "advert_id");
                adEntity.advert_name = getString(adObject, "advert_name");
                adEntity.advert_comment = getString(adObject, "advert_comment");
                adEntity.advert_image_url = getString(adObject, "advert_image_url");
                adEntity.advert_url = getString(adObject, "advert_url");
                adEntity.sort_no = getString(adObject, "sort_no");
                adEntity.advert_timestamp = homeInfoEntity.advert_timestamp;
                adList.add(adEntity);
            }
            homeInfoEntity.adList.addAll(adList);
        }
        if (jsonObject.has("isShowQQ")) {
            homeInfoEntity.isShowQQ = jsonObject.getString("isShowQQ");
        }
        // Reported as "0" when the reply has no next_page.
        String nextPage = "0";
        if (jsonObject.has("next_page")) {
            nextPage = jsonObject.getString("next_page");
        }
        if (jsonObject.has("tabList")) {
            JSONArray tabListJsonObject = new JSONArray(jsonObject.getString("tabList"));
            for (int i = 0; i < tabListJsonObject.length(); i++) {
                TabListEntity tabListEntity = new TabListEntity();
                JSONObject tlObject = tabListJsonObject.getJSONObject(i);
                tabListEntity.tabId = getString(tlObject, "tabId");
                tabListEntity.tabName = getString(tlObject, "tabName");
                tabList.add(tabListEntity);
            }
            homeInfoEntity.tabList.addAll(tabList);
        }
        // recommendCallback receives the entity together with next_page.
        recommendCallback.onHomeInfoLoaded(homeInfoEntity, nextPage);
    }


    /**
     * Handles paged info lists. Each id is read from info_id36 and replaces whatever info_id the
     * fastjson mapping set. Items already in infoIdList2 or repeated in the reply are then
     * dropped: with infoIdList2 [x] and info_id36 values [x, y, y], only y is kept.
     */
    private void parseNextState(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        String nextState = getString(jsonObject, "next_state");
        //推荐列表
        List<String> mInfoIdList = new ArrayList<String>();
        HomeInfoEntity homeInfoEntity = new HomeInfoEntity();
        List<HomeHotPartyEntity> hotPartyList = new ArrayList<HomeHotPartyEntity>();
        if (jsonObject.has("info_list")) {
            JSONArray recommendArray = new JSONArray(jsonObject.getString("info_list"));
            for (int i = 0; i < recommendArray.length(); i++) {
                HomeHotPartyEntity hotPartyEntity = JSON.parseObject(recommendArray.getString(i), HomeHotPartyEntity.class);
                // Each element must be a JSON object. It is parsed twice, once by fastjson for the
                // entity and once by org.json to read info_id36.
                JSONObject hotPartyJO = recommendArray.getJSONObject(i);
                hotPartyEntity.info_id = getString(hotPartyJO, "info_id36");
                hotPartyEntity.recommend_timestamp = homeInfoEntity.recommend_timestamp;
                if (!mInfoIdList.contains(hotPartyEntity.info_id) && !infoIdList2.contains(hotPartyEntity.info_id)) {
                    mInfoIdList.add(hotPartyEntity.info_id);
                    hotPartyList.add(hotPartyEntity);
                }
            }
            homeInfoEntity.infoIdList.addAll(mInfoIdList);
            homeInfoEntity.hotPartyList.addAll(hotPartyList);
        }
        // tabCallback gets next_state, not next_page, as its paging value.
        tabCallback.onHomeInfoLoaded(homeInfoEntity, nextState);
    }


    private Context mContext;
    /**
     * parseHomeInfo tests each area name against this value by substring.
     */
    private String currentArea="";// 当前区域
    private Map<String, String> urlParams; // api请求中的参数
    /**
     * Receives parseHomeInfo results; the home layout is parsed only when this is non-null.
     */
    private HomeInfoListener recommendCallback;
    /**
     * Set by loadHomeInfo; receives parseNextState results.
     */
    private HomeInfoListener tabCallback;
    /**
     * parseHomeInfo leaves out any recommendation whose id is in this list.
     */
    private List<String> recommendIdList = new ArrayList<String>();
    /**
     * Copy of the ids passed to loadHomeInfo, used to filter parseNextState results.
     */
    private List<String> infoIdList2 = new ArrayList<String>();

    /**
     * Sends each transfer event to both listeners, skipping any that are null.
     */
    private class HomeInfoCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            if (recommendCallback != null) {
                recommendCallback.onBeginConnect();
            }
            if (tabCallback != null) {
                tabCallback.onBeginConnect();
            }
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                if (recommendCallback != null) {
                    // parseHomeInfo runs first; if it throws, parseNextState is skipped and both
                    // listeners receive the error.
                    parseHomeInfo(baseEntity);
                }
                if (tabCallback != null) {
                    parseNextState(baseEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (recommendCallback != null) {
                    recommendCallback.onDataError(createJSONError(e));
                }
                if (tabCallback != null){
                    tabCallback.onDataError(createJSONError(e));
                }
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            if (recommendCallback != null) {
                recommendCallback.onNetError(errorMsg);
            }
            if (tabCallback != null) {
                tabCallback.onNetError(errorMsg);
            }
        }

        @Override
        public void onDataError(ResultErrorEntity result) {
            if (recommendCallback != null) {
                recommendCallback.onDataError(result);
            }
            if (tabCallback != null) {
                tabCallback.onDataError(result);
            }
        }
    }
}
