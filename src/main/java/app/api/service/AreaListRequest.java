/*
 * Downloads the full area list, caches it and rebuilds the shared province list, and falls back to
 * the cached copy when the request fails. load() records the update time, signs the request for a
 * fixed method name and posts; createUrlParams then returns those signed parameters. On success
 * the callback checks that the result parses as JSON, caches the time and the raw text, and calls
 * parseAreaList. That method fills AppConfig.provinceList and starts an AreaSortTask. The task
 * uses normalizeFirstLetters and writes a sorted copy to the cache on its own thread.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 地区列表
 */
public class AreaListRequest extends TaskHandler<String> {

    // 请求参数
    private Map<String, String> urlParams;
    // 接口名称
    private final String methodName = "api.open.system.all.area";

    /**
     * Package-visible because AreaSortTask reads it for its cache write.
     */
    Context context;
    // 地区更新时间
    private String newTime;

    /**
     * Uses the shared web API URL and user agent instead of a per-method path.
     */
    public AreaListRequest(Context context) {
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * newTime is stored to the cache only after a response arrives and parses as JSON, so a failed
     * request keeps the previously stored time.
     */
    public void load(String newTime) {
        setOnTransListener(new AreaListCallback());
        this.newTime = newTime;
        Map<String, String> signMap = new HashMap<>();
        // Signed with an empty map, "1" and null where BuySmsRequest passes a secret. The result
        // is kept for createUrlParams.
        urlParams = ApiConfig.signParams(methodName, signMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Handles both fresh and cached responses. Any exception, such as a missing area_all_list key
     * or a missing item field, is caught and printed. provinceList is cleared only after every
     * item has parsed, so a failure leaves it as it was.
     */
    public void parseAreaList(String lastData) {
        try {
            List<AreaEntity> list = new ArrayList<>();
            JSONObject obj = new JSONObject(lastData);
            JSONArray arr = obj.getJSONArray("area_all_list");

            // An empty array returns early, so provinceList keeps its old contents instead of
            // being emptied.
            if (arr == null || arr.length() == 0) {
                return;
            }

            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                AreaEntity entity = new AreaEntity();
                // getString throws on a missing key, so one incomplete item abandons the whole
                // list.
                entity.area_id = item.getString("area_id");
                entity.area_name = item.getString("area_name");
                entity.area_fname = item.getString("area_fname");
                list.add(entity);
            }
            // Replaces the contents of the shared static list in place.
            AppConfig.provinceList.clear();
            AppConfig.provinceList.addAll(list);

            // The thread gets this local list, not provinceList. Sorting it does not reorder
            // provinceList, but both hold the same AreaEntity objects, so their spelling and
            // area_fname fields change after this method returns.
            new AreaSortTask(this, list).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // "#" 排到最后，字母统一为大写
    void normalizeFirstLetters(List<AreaEntity> areaList) {
        // Upper-cases area_fname and turns "#" into "~", whose character code is above every
        // capital letter. For example, "b" becomes "B" and "#" becomes "~".
        for (AreaEntity entity : areaList) {
            // Null entries are skipped.
            if (entity == null) {
                continue;
            }
            String c = entity.area_fname.toUpperCase();
            if (c.equals("#")) {
                entity.area_fname = "~";
            } else if (c.matches("[A-Z]")) {
                entity.area_fname = c;
            }
        }
    }


    private class AreaListCallback implements TransListeners.TransListener<String> {

        @Override
        public void onComplete(BaseEntity baseEntity) {

            // The JSONObject is built only as a check. If the text is not JSON, the exception
            // skips both cache writes, so a bad response never replaces the cached list.
            try {
                // 判断服务器返回的数据是否为json格式的异常报错
                new JSONObject(baseEntity.result);

                // 成功的话更新地区列表更新时间
                CacheUtil.putString(context, "allAreaNewTime", newTime);
                // The raw text is cached before parsing, so a later failed request can rebuild the
                // list from it.
                CacheUtil.putString(context, "area_all_list", baseEntity.result);
                parseAreaList(baseEntity.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {

            //请求失败，读取以前的缓存
            String lastResponse = CacheUtil.getString(context, "area_all_list", "");
            // An empty or whitespace-only cache means there was no earlier success, so nothing is
            // parsed.
            if (!lastResponse.trim().equals("")) {
                parseAreaList(lastResponse);
            }
        }

        /**
         * Nothing happens when the connection starts.
         */
        @Override
        public void onBeginConnect() {
        }

        @Override
        public void onNetError(String message) {

            //请求失败，读取以前的缓存
            String lastResponse = CacheUtil.getString(context, "area_all_list", "");
            // Same cache fallback as for a data error.
            if (!lastResponse.trim().equals("")) {
                parseAreaList(lastResponse);
            }
        }
    }
}
