/*
 * Keeps the cached configuration table in step with the server in two rounds on one instance. A
 * type "1" request fetches only updateTimestamp; when it differs from the cached
 * hdb_app_config_time_new value, the new time is held in pendingConfigTime and a type "0" request
 * follows. The second response resets CopywriterConfig.copywriterCache, merges the code/value
 * pairs of sysConfigData and appDict into one map, stores it as JSON under acache.copwriter_config
 * and only then saves the pending timestamp.
 */
package app.api.service;

import android.text.TextUtils;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序的配置文件
 *
 */
public class SysConfigService extends ApiRequest<String> {
    /**
     * Type of the latest request; parseSuccessData uses it to tell a timestamp check from a full
     * update, so it is reassigned before each post.
     */
    private String configType;
    /**
     * New server timestamp waiting to be saved; set by the check round and written and cleared
     * only after the full update has been cached.
     */
    private String pendingConfigTime;

    public SysConfigService() {
        setUrlMethod("11");
    }

    /**
     * @param apiType 1:比较更新时间; 其他:更新配置表
     */
    public void requestSysConfig(String apiType) {
        paramsMap = new HashMap<>();
        configType = apiType;
        paramsMap.put("type", apiType);
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity ret) throws JSONException {
        JSONObject jsonObject = new JSONObject(ret.result);
        if (TextUtils.equals(configType, "1")) {
            // 比较更新时间，决定是否更新配置
            String oldConfigTime = CacheUtil.getString(MainApplication.appContext, "hdb_app_config_time_new", "");
            String newConfigTime = getString(jsonObject, "updateTimestamp");
            if (!TextUtils.equals(oldConfigTime, newConfigTime)) {
                // 数据不一致，需要更新配置表
                pendingConfigTime = newConfigTime;
                // Reuses this instance, so configType becomes "0" before the second response is
                // parsed.
                requestSysConfig("0");
            }
            return;
        }
        // 更新配置表
        CopywriterConfig.getCopywriter("hdb_config_user_agreement_timestamp");
        // 重置原来的map
        if (CopywriterConfig.copywriterCache == null) {
            // The in-memory copywriterCache ends up empty here; the merged values are written only
            // to the cached JSON string.
            CopywriterConfig.copywriterCache = new HashMap<>();
        } else {
            CopywriterConfig.copywriterCache.clear();
        }
        Map<String, String> sharedPrefCopywriterCache = new HashMap<>();
        if (jsonObject.has("sysConfigData")) {
            JSONArray configArray = jsonObject.getJSONArray("sysConfigData");
            for (int i = 0; i < configArray.length(); i++) {
                // 遍历 JSONArray 集合，得到每个 JSONObject 对象
                JSONObject configObject = configArray.getJSONObject(i);
                // optString yields an empty string for a missing code or value.
                sharedPrefCopywriterCache.put(configObject.optString("code"), configObject.optString("value"));
            }
        }
        if (jsonObject.has("appDict")) {
            JSONArray dictArray = jsonObject.getJSONArray("appDict");
            for (int i = 0; i < dictArray.length(); i++) {
                // 遍历 JSONArray 集合，得到每个 JSONObject 对象
                JSONObject dictObject = dictArray.getJSONObject(i);
                // appDict entries are added after sysConfigData, so a code present in both keeps
                // the appDict value.
                sharedPrefCopywriterCache.put(dictObject.optString("code"), dictObject.optString("value"));
            }
        }
        CacheUtil.putString(MainApplication.appContext, "acache.copwriter_config", JSON.toJSONString(sharedPrefCopywriterCache));
        // A type "0" request made directly leaves pendingConfigTime null and the stored timestamp
        // unchanged; if any earlier step throws, the timestamp is not saved either, so the next
        // check requests the update again.
        if (pendingConfigTime != null) {
            CacheUtil.putString(MainApplication.appContext, "hdb_app_config_time_new", pendingConfigTime);
            pendingConfigTime = null;
        }
    }
}
