/*
 * Fetches the three-level area tree from the web API, flattens it into LocationEntity records and
 * picks out hot cities. It then hands both lists to AreaSortTask2, which sorts and caches them on
 * a background thread. loadAreas installs AreaLoadCallback, remembers the update time and posts a
 * request with an empty parameter map. On success the update time is cached under
 * "level_linkage_three_time" before parsing. On a network or data error, the cached online-area
 * JSON, or the bundled asset text, is reapplied to AppConfig.areaList. The two comparators order
 * entities by their numeric sort field and are used by AreaSortTask2.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.LocationEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取地区
 */
public class AreaListLoader extends TaskHandler<String> {

    private Map<String, String> urlParams;
    /**
     * Package-visible so AreaSortTask2 can write its caches through this context.
     */
    Context context;
    /**
     * Held from loadAreas until onComplete caches it; a second loadAreas before completion
     * replaces it.
     */
    private String lastUpdateTime = "";

    public AreaListLoader(Context context) {
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadAreas(String updateTime) {
        setOnTransListener(new AreaLoadCallback());
        lastUpdateTime = updateTime;
        // Version "1" with a null secret and no request parameters, unlike the per-user calls that
        // sign with the private secret.
        urlParams = ApiConfig.signParams("api.open.system.area", new HashMap<String, String>(), "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Reads area_list.area_listOne, area_listTwo and area_listThree, each required, so a missing
     * array throws before any list is built. Levels "1" to "3" come from which array an entry sits
     * in, not from the JSON itself.
     */
    public void parseAreaList(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        JSONObject object = obj.getJSONObject("area_list");

        JSONArray ListOne = object.getJSONArray("area_listOne");
        JSONArray ListTow = object.getJSONArray("area_listTwo");
        JSONArray ListThree = object.getJSONArray("area_listThree");

        ArrayList<LocationEntity> locations = new ArrayList<>();
        for (int i = 0; i < ListOne.length(); i++) {
            JSONObject o = ListOne.getJSONObject(i);
            LocationEntity location = new LocationEntity();
            location.id = getString(o, "area_id");
            location.pId = getString(o, "area_pid");
            location.area_code = getString(o, "area_code");
            location.level = "1";
            location.sort = getString(o, "area_sort");
            location.name = getString(o, "area_name");
            location.fname = getString(o, "area_fname");
            locations.add(location);
        }

        List<AreaEntity> areas = new ArrayList<>();
        for (int i = 0; i < ListTow.length(); i++) {
            JSONObject o = ListTow.getJSONObject(i);
            LocationEntity location = new LocationEntity();
            location.id = getString(o, "area_id");
            location.pId = getString(o, "area_pid");
            location.area_code = getString(o, "area_code");
            location.level = "2";
            location.sort = getString(o, "area_sort");
            location.name = getString(o, "area_name");
            location.fname = getString(o, "area_fname");
            // Only second-level entries with area_hot "1" also become hot-city AreaEntity records;
            // every level-2 entry still goes into locations.
            if ("1".equals(getString(o, "area_hot"))) { // 热门城市
                AreaEntity area = new AreaEntity();
                area.area_code = location.area_code;
                area.area_id = location.id;
                area.area_name = location.name;
                area.sort_no = location.sort;
                areas.add(area);
            }
            locations.add(location);
        }

        for (int i = 0; i < ListThree.length(); i++) {
            JSONObject o = ListThree.getJSONObject(i);
            LocationEntity location = new LocationEntity();
            location.id = getString(o, "area_id");
            location.pId = getString(o, "area_pid");
            location.area_code = getString(o, "area_code");
            location.level = "3";
            location.sort = getString(o, "area_sort");
            location.name = getString(o, "area_name");
            location.fname = getString(o, "area_fname");
            locations.add(location);
        }
        // Filtering, sorting and caching continue on a new thread, so parseAreaList returns before
        // AppConfig.areaList is updated.
        new AreaSortTask2(this, locations, areas).start();
    }

    private class AreaLoadCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onNetError(String error) {
            // The bundled asset text is passed as the fallback value for the cache lookup; a blank
            // result leaves AppConfig.areaList untouched.
            String areaCache = CacheUtil.getString(context, "area_online_list", CommonUtils.readAssetFile("location_online_area.json"));
            if (!areaCache.trim().equals(""))
                saveAndApplyOnlineAreas(areaCache);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            // Same fallback as onNetError, so a server-side error and a network failure end in the
            // same state.
            String areaCache = CacheUtil.getString(context, "area_online_list", CommonUtils.readAssetFile("location_online_area.json"));
            if (!areaCache.trim().equals(""))
                saveAndApplyOnlineAreas(areaCache);
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                // Cached before parseAreaList runs, so a JSONException from parsing does not undo
                // it.
                CacheUtil.putString(context, "level_linkage_three_time", lastUpdateTime);
                parseAreaList(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the JSON back to the cache key first, then replaces AppConfig.areaList with it parsed
     * as AreaEntity records. Null or empty input returns without touching either. If parsing
     * throws, the cache has already been overwritten but the list is left as it was.
     */
    private void saveAndApplyOnlineAreas(String areaInfos) {
        try {
            ArrayList<AreaEntity> areaList = new ArrayList<AreaEntity>();
            if (CommonUtils.isNullOrEmpty(areaInfos)) {
                return;
            }
            CacheUtil.putString(context, "area_online_list", areaInfos);
            List<AreaEntity> areas = JSON.parseArray(areaInfos, AreaEntity.class);
            AppConfig.areaList.clear();
            AppConfig.areaList.addAll(areas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders LocationEntity by sort read as an integer; a blank or null sort counts as -1 and so
     * sorts first. E.g. sorts "3", "", "1" compare as 3, -1, 1 and end up ordered "", "1", "3".
     */
    class LocationSortComparator implements Comparator {

        @Override
        public int compare(Object a0, Object a1) {
            LocationEntity areaLoc0 = (LocationEntity) a0;
            LocationEntity areaLoc1 = (LocationEntity) a1;
            int sort0 = !StringHelper.isBlankOrNull(areaLoc0.sort) ? Integer.valueOf(areaLoc0.sort) : -1;
            int sort1 = !StringHelper.isBlankOrNull(areaLoc1.sort) ? Integer.valueOf(areaLoc1.sort) : -1;
            if (sort0 < sort1) {
                return -1;
            }
            return sort0 == sort1 ? 0 : 1;
        }
    }


    /**
     * Same ordering rule as LocationSortComparator, applied to AreaEntity.sort_no.
     */
    class AreaSortComparator implements Comparator{

        @Override
        public int compare(Object a0, Object a1) {
            AreaEntity areaLoc0 = (AreaEntity) a0;
            AreaEntity areaLoc1 = (AreaEntity) a1;
            int sort0 = !StringHelper.isBlankOrNull(areaLoc0.sort_no) ? Integer.valueOf(areaLoc0.sort_no) : -1;
            int sort1 = !StringHelper.isBlankOrNull(areaLoc1.sort_no) ? Integer.valueOf(areaLoc1.sort_no) : -1;
            if (sort0 < sort1) {
                return -1;
            }
            return sort0 == sort1 ? 0 : 1;
        }
    }
}
