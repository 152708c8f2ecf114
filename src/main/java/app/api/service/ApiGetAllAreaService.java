/*
 * Fetches the full area list, caches the raw reply in preferences and loads it into the shared
 * AppConfig.areaList. requestAllArea signs an empty parameter map, stores it for createUrlParams
 * and posts. On success the listener checks that the reply parses as JSON, saves it with the
 * update time, then parses it. On a data or network error the last cached reply is parsed instead.
 * Parsing fills areaList straight away, then a background thread adds spellings, rewrites "#"
 * initials and stores a sorted copy under area_all_sort_list.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.AreaNameComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求全部区域列表
 */
public class ApiGetAllAreaService extends TaskHandler<String> {

    private Context context;

    public ApiGetAllAreaService(Context context) {
        super();
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * Fixed method name that is signed into every request this class sends.
     */
    private final String apiMethod = "api.open.system.all.area";
    /**
     * Held until the reply arrives and saved as allAreaNewTime beside the cached list, so the
     * stored time belongs to the stored reply.
     */
    private String updateTime;
    private Map<String, String> urlParams;

    public void requestAllArea(String updateTime) {
        setOnTransListener(new AllAreaListener());
        this.updateTime = updateTime;
        urlParams = ApiConfig.signParams(apiMethod, new HashMap<String, String>(), "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private class AllAreaListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                // 先校验返回内容是合法的JSON再缓存
                new JSONObject(entity.result);
                PrefUtils.putString(context, "allAreaNewTime", updateTime);
                PrefUtils.putString(context, "area_all_list", entity.result);
                // Parse failures are caught and logged inside parseAreaList, so a reply that is
                // valid JSON but has the wrong shape is still cached.
                parseAreaList(entity.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            // An empty or whitespace-only cache loads nothing, and AppConfig.areaList keeps
            // whatever it already holds.
            String areaList = PrefUtils.getString(context, "area_all_list", "");
            if (!areaList.trim().equals("")) {
                parseAreaList(areaList);
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            String areaList = PrefUtils.getString(context, "area_all_list", "");
            if (!areaList.trim().equals("")) {
                parseAreaList(areaList);
            }
        }
    }

    /**
     * Expects an object whose area_all_list items each have area_id, area_name and area_fname. A
     * missing key throws and is logged. AppConfig.areaList is replaced only after the whole array
     * has parsed, so a failure or an empty array leaves it unchanged.
     */
    public void parseAreaList(final String result) {
        try {
            final List<AreaEntity> areas = new ArrayList<>();
            JSONObject jsonThis = new JSONObject(result);
            JSONArray jsonArray = jsonThis.getJSONArray("area_all_list");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                AreaEntity child = new AreaEntity();
                child.area_id = json.getString("area_id");
                child.area_name = json.getString("area_name");
                child.area_fname = json.getString("area_fname");
                areas.add(child);
            }
            // The shared list holds the same entity objects the background thread mutates, so
            // spelling and firstspelling appear on them after this method returns, not at return.
            AppConfig.areaList.clear();
            AppConfig.areaList.addAll(areas);

            // Spellings are computed off the calling thread. The sorted JSON copy is written to
            // preferences only when the thread finishes.
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < areas.size(); i++) {
                        areas.get(i).spelling = CommonUtils.getSpelling(areas.get(i).area_name);
                        areas.get(i).firstspelling = CommonUtils.getFirstSpelling(areas.get(i).area_name);
                    }
                    // Initials are rewritten before the sort, so AreaNameComparator sees "~"
                    // rather than "#".
                    normalizeFirstLetters(areas);
                    Collections.sort(areas, new AreaNameComparator());
                    PrefUtils.putString(context, "area_all_sort_list", JSON.toJSONString(areas));
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将首字母“#”处理成“~”
    private void normalizeFirstLetters(List<AreaEntity> data) {
        // Null entries are skipped. Any area_fname other than "#" is left as it is, except in the
        // matches("") case.
        for (AreaEntity entity : data) {
            if (entity == null) {
                continue;
            }
            String upperChar = entity.area_fname.toUpperCase();
            if (upperChar.equals("#")) {
                entity.area_fname = "~";
            } else if (upperChar.matches("")) {
                entity.area_fname = upperChar;
            }
        }
    }
}
