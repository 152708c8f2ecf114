/*
 * Fetches the cities that are online, each with its second-level districts, and loads them into
 * the shared AppConfig.hotCityList. requestOnlineCities signs an empty parameter map, stores it
 * for createUrlParams and posts. On success the raw reply and the update time go to preferences
 * before parsing. On a data or network error the cached reply, if not blank, is parsed instead.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HotCityChildEntity;
import app.api.service.result.entity.HotCityEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求在线城市列表
 */
public class ApiGetOnlineCityAreaService extends TaskHandler<String> {

    private Context context;

    public ApiGetOnlineCityAreaService(Context context) {
        super();
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    private final String apiMethod = "api.open.system.online.area.district";
    /**
     * Held until the reply arrives and then saved as onLineAreaTime.
     */
    private String updateTime;
    private Map<String, String> urlParams;

    public void requestOnlineCities(String updateTime) {
        setOnTransListener(new OnlineCityListener());
        this.updateTime = updateTime;
        urlParams = ApiConfig.signParams(apiMethod, new HashMap<String, String>(), "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private class OnlineCityListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                // The reply is cached before any parsing, so a reply that cannot be parsed still
                // replaces both the cached list and the stored time.
                PrefUtils.putString(context, "onLineAreaTime", updateTime);
                PrefUtils.putString(context, "area_city_list", entity.result);
                parseCityList(entity.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            // An empty or whitespace-only cache loads nothing, and hotCityList keeps its current
            // contents.
            String cityList = PrefUtils.getString(context, "area_city_list", "");
            if (!cityList.trim().equals("")) {
                parseCityList(cityList);
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            String cityList = PrefUtils.getString(context, "area_city_list", "");
            if (!cityList.trim().equals("")) {
                parseCityList(cityList);
            }
        }
    }

    /**
     * Each area_online_list item needs area_id, area_code, area_name, sort_no and a two_city
     * array. A missing key throws a JSONException, which is logged. The shared list is replaced
     * only after every item has parsed, so a failure or an empty array leaves it unchanged.
     */
    public void parseCityList(final String result) {
        try {
            final List<HotCityEntity> hotCityEntityList = new ArrayList<>();
            JSONObject jsonThis = new JSONObject(result);
            JSONArray jsonArray = jsonThis.getJSONArray("area_online_list");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                HotCityEntity child = new HotCityEntity();
                child.area_id = json.getString("area_id");
                child.area_code = json.getString("area_code");
                child.area_name = json.getString("area_name");
                child.sort_no = json.getString("sort_no");
                JSONArray twoCityArray = json.getJSONArray("two_city");
                for (int j = 0; j < twoCityArray.length(); j++) {
                    JSONObject two_city = twoCityArray.getJSONObject(j);
                    HotCityChildEntity childEntity = new HotCityChildEntity();
                    childEntity.id = two_city.getString("");
                    childEntity.name = two_city.getString("name");
                    // Each district entry also carries its parent city's id and name in Id and
                    // Name.
                    childEntity.Id = child.area_id;
                    childEntity.Name = child.area_name;
                    child.childEntityList.add(childEntity);
                }
                // 在子列表首位插入城市本身
                HotCityChildEntity entity = new HotCityChildEntity();
                entity.id = child.area_id;
                entity.name = "";
                entity.Id = child.area_id;
                entity.Name = child.area_name;
                // The city entry is inserted at index 0 after its districts, so a city with two
                // districts ends up as [city, district1, district2]. Its id equals the city's
                // area_id.
                child.childEntityList.add(0, entity);

                hotCityEntityList.add(child);
            }
            AppConfig.hotCityList.clear();
            AppConfig.hotCityList.addAll(hotCityEntityList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
