/*
 * Loads the home page feed from two server methods: a recommendation page with areas, adverts and
 * tabs, and an operator-configured info list. Each request method stores its callback and
 * exclusion ids in fields, builds signed params for createUrlParams and posts. Both methods share
 * one params field and one listener type, so an instance serves one request at a time. A callback
 * stays set once given, and the listener then notifies and parses for every callback set on this
 * instance. Parsing builds a HomeInfoEntity and drops info ids already seen on the page or listed
 * by the caller.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.callback.HomeInfoCallback;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求首页
 */
public class ApiGetHomeInfoServiceNew extends TaskHandler<String> {

    private Context context;

    public ApiGetHomeInfoServiceNew(Context context) {
        super();
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * Area name from the last recommend request. parseRecommend marks an area as current when this
     * name contains that area's name.
     */
    private String areaName = "";

    /**
     * 用户推荐
     */
    private HomeInfoCallback recommendCallback;
    private HomeInfoCallback operateCallback;
    private Map<String, String> params;

    /**
     * Info ids the caller already shows. Each request replaces the list, and the matching parser
     * skips these ids so pages do not repeat items.
     */
    private List<String> recommendExcludeIds = new ArrayList<>();
    private List<String> operateExcludeIds = new ArrayList<>();

    public void requestRecommend(String areaName, String areaId, String pageNum, List<String> exclude, HomeInfoCallback callback) {
        this.areaName = areaName;
        if (callback != null) {
            this.recommendCallback = callback;
            setOnTransListener(new HomeInfoListener());
        }
        // The caller's list is copied, so later changes to it do not affect parsing. exclude must
        // not be null, because addAll is called on it.
        recommendExcludeIds.clear();
        recommendExcludeIds.addAll(exclude);
        Map<String, String> tempParams = new HashMap<>();
        if (!CommonUtils.isEmpty(areaName)) {
            tempParams.put("area_name", areaName);
        } else {
            // 未传地区名时使用渠道地区名
            tempParams.put("area_name", PrefUtils.getString(MainApplication.appContext, "app_channel_name", ""));
        }
        tempParams.put("page_num", pageNum);
        params = ApiConfig.signParams("api.open.system.index_recommend", tempParams, "1", null);
        doPost();
    }

    /**
     * Signs page_num, area_id, model_id and a fixed chosen_type of "4" under the operate config
     * method. When no area id is stored in preferences, the channel fallback uses "201".
     */
    public void requestOperateConfig(String areaId, String pageNum, String modelId, List<String> exclude, HomeInfoCallback callback) {
        if (callback != null) {
            this.operateCallback = callback;
            setOnTransListener(new HomeInfoListener());
        }
        operateExcludeIds.clear();
        operateExcludeIds.addAll(exclude);
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("page_num", pageNum);
        if (!CommonUtils.isEmpty(areaId)) {
            tempParams.put("area_id", areaId);
        } else {
            // 未传地区ID时使用渠道地区ID
            tempParams.put("area_id", PrefUtils.getString(MainApplication.appContext, "app_channel_id", "201"));
        }
        tempParams.put("chosen_type", "4");
        tempParams.put("model_id", modelId);
        params = ApiConfig.signParams("api.open.system.operate_config_info_list", tempParams, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class HomeInfoListener implements TransListener<String> {

        /**
         * Notifies each callback that has been set on this instance, whichever request started the
         * connection.
         */
        @Override
        public void onBeginConnect() {
            if (recommendCallback != null) {
                recommendCallback.onComplete();
            }
            if (operateCallback != null) {
                operateCallback.onComplete();
            }
        }

        @Override
        public void onComplete(BaseEntity entity) {
            // Recommend parsing runs first. If it throws, the operate parse is skipped and each
            // set callback gets a JSON error built from the same exception.
            try {
                if (recommendCallback != null) {
                    parseRecommend(entity);
                }
                if (operateCallback != null) {
                    parseOperateConfig(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (recommendCallback != null) {
                    recommendCallback.onError(createJSONError(e));
                }
                if (operateCallback != null) {
                    operateCallback.onError(createJSONError(e));
                }
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            if (recommendCallback != null) {
                recommendCallback.onError(resultError);
            }
            if (operateCallback != null) {
                operateCallback.onError(resultError);
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            if (recommendCallback != null) {
                recommendCallback.onFailure(errorMsg);
            }
            if (operateCallback != null) {
                operateCallback.onFailure(errorMsg);
            }
        }
    }

    /**
     * Builds a HomeInfoEntity from the optional nested arrays recommend_list, area_list,
     * advert_list and tabList, each sent as a string and parsed again with new JSONArray. A
     * missing key leaves that list empty. next_page defaults to "" and goes to the callback with
     * the entity.
     */
    public void parseRecommend(BaseEntity result) throws JSONException {
        HomeInfoEntity homeInfoEntity = new HomeInfoEntity();
        List<HomeHotPartyEntity> hotPartyList = new ArrayList<>();
        List<String> infoIds = new ArrayList<>();
        List<HomeAdEntity> adList = new ArrayList<>();
        List<AreaEntity> areaList = new ArrayList<>();
        List<TabListEntity> tabList = new ArrayList<>();
        JSONObject json = new JSONObject(result.result);

        // A present but empty recommend_list string is skipped rather than parsed.
        if (json.has("recommend_list") && !StringUtils.isEmpty(json.getString("recommend_list"))) {
            JSONArray array = new JSONArray(json.getString("recommend_list"));
            for (int i = 0; i < array.length(); i++) {
                HomeHotPartyEntity entity = JSON.parseObject(array.getString(i), HomeHotPartyEntity.class);
                // The timestamp is copied from the fresh HomeInfoEntity, so every item gets the
                // same value that entity was created with.
                entity.recommend_timestamp = homeInfoEntity.recommend_timestamp;
                // An item is kept only if its info_id is not earlier on this page and not in the
                // exclusions. For example, ids [a, b, a] with exclusions [b] keep only the first
                // a.
                if (!infoIds.contains(entity.info_id) && !recommendExcludeIds.contains(entity.info_id)) {
                    infoIds.add(entity.info_id);
                    hotPartyList.add(entity);
                }
            }
            homeInfoEntity.infoIdList.addAll(infoIds);
            homeInfoEntity.hotPartyList.addAll(hotPartyList);
        }

        if (json.has("area_list")) {
            JSONArray areaArray = new JSONArray(json.getString("area_list"));
            for (int i = 0; i < areaArray.length(); i++) {
                AreaEntity areaEntity = new AreaEntity();
                JSONObject areaJson = areaArray.getJSONObject(i);
                areaEntity.area_id = getString(areaJson, "area_id");
                areaEntity.area_name = getString(areaJson, "area_name");
                areaEntity.sort_no = getString(areaJson, "sort_no");
                areaEntity.area_timestamp = homeInfoEntity.area_timestamp;
                // Set to "1" when the requested name contains this area's name, for example
                // "Haidian District" contains "Haidian", and to "2" otherwise. An empty area_name
                // from the server matches any non-null requested name.
                areaEntity.is_current = areaName != null && areaName.contains(areaEntity.area_name) ? "1" : "2";
                areaList.add(areaEntity);
            }
            homeInfoEntity.areaList.addAll(areaList);
        }

        if (json.has("advert_list")) {
            JSONArray adArray = new JSONArray(json.getString("advert_list"));
            for (int i = 0; i < adArray.length(); i++) {
                HomeAdEntity adEntity = new HomeAdEntity();
                JSONObject adJson = adArray.getJSONObject(i);
                adEntity.advert_id = getString(adJson, "advert_id");
                adEntity.advert_name = getString(adJson, "advert_name");
                adEntity.advert_comment = getString(adJson, "advert_comment");
                adEntity.advert_image_url = getString(adJson, "advert_image_url");
                adEntity.advert_url = getString(adJson, "advert_url");
                adEntity.sort_no = getString(adJson, "sort_no");
                adEntity.advert_timestamp = homeInfoEntity.advert_timestamp;
                adList.add(adEntity);
            }
            homeInfoEntity.adList.addAll(adList);
        }

        if (json.has("")) {
            homeInfoEntity.isShowQQ = json.getString("");
        }
        String nextPage = "";
        if (json.has("next_page")) {
            nextPage = json.getString("next_page");
        }
        if (json.has("tabList")) {
            JSONArray tabArray = new JSONArray(json.getString("tabList"));
            for (int i = 0; i < tabArray.length(); i++) {
                TabListEntity child = new TabListEntity();
                JSONObject adJson = tabArray.getJSONObject(i);
                child.tabId = getString(adJson, "tabId");
                child.tabName = getString(adJson, "tabName");
                tabList.add(child);
            }
            homeInfoEntity.tabList.addAll(tabList);
        }
        recommendCallback.onSuccess(homeInfoEntity, nextPage);
    }

    /**
     * Each info_list entry is mapped by fastjson and then has its info_id overwritten with
     * info_id36 before the checks against this page and operateExcludeIds. For paging, the
     * callback receives next_state, not next_page.
     */
    private void parseOperateConfig(BaseEntity result) throws JSONException {
        JSONObject json = new JSONObject(result.result);

        String nextState = getString(json, "next_state");

        List<HomeHotPartyEntity> operateList = new ArrayList<>();
        List<String> infoIds = new ArrayList<>();
        HomeInfoEntity homeInfoEntity = new HomeInfoEntity();
        if (json.has("info_list")) {
            JSONArray array = new JSONArray(json.getString("info_list"));
            for (int i = 0; i < array.length(); i++) {
                HomeHotPartyEntity entity = JSON.parseObject(array.getString(i), HomeHotPartyEntity.class);
                JSONObject info = array.getJSONObject(i);
                entity.info_id = getString(info, "info_id36");
                entity.recommend_timestamp = homeInfoEntity.recommend_timestamp;
                if (!infoIds.contains(entity.info_id) && !operateExcludeIds.contains(entity.info_id)) {
                    infoIds.add(entity.info_id);
                    operateList.add(entity);
                }
            }
            homeInfoEntity.infoIdList.addAll(infoIds);
            homeInfoEntity.hotPartyList.addAll(operateList);
        }
        operateCallback.onSuccess(homeInfoEntity, nextState);
    }
}
