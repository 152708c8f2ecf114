/*
 * Fetches the pro_app_config dictionary from path 2002 in two phases, chosen by the type field. A
 * type "1" call asks only for update_timestamp. If that differs from the cached timestamp, or no
 * timestamp is cached, it holds the new value and issues a type "0" call. The type "0" reply is
 * flattened into a code-to-value map and cached as JSON. Only after that is the pending timestamp
 * written, so a full fetch that never completes leaves the old timestamp in the cache and causes a
 * refetch on the next check.
 */
package com.belnevex.pro.hudongba.request;

import android.text.TextUtils;

import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigRequest extends SignedRequest<String> {
    /**
     * Mode of the most recent fetchConfig call. handleEntity branches on it, so each reply is read
     * using the mode set by the last call.
     */
    private String type;
    private String pendingTimeStamp;

    public AppConfigRequest(){
        setPath("2002");
    }

    /**
     * 获取最新的时间戳，判断是否需要拿字段
     * @param type 这里加一个状态标识 0 表示做js和拉字段 1表示做判断 这样就可以区分两边区分
     */
    public void fetchConfig(String type) {

        params = new HashMap<>();
        this.type = type;
        params.put("codeLev1", "pro_app_config");
        if (type.equals("1")) {
            params.put("codeLev2", "update_timestamp");
        }

        doPost();
    }


    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        if (TextUtils.equals(type, "1")) {
            String appConfigTimeStamp = CacheUtil.getString(MainApplication.appContext, "hdb_app_config_time_new_pro", "");
            String result = getString(jsonObject,"dictLev2Value");
            // Example: cached "100" and server "101" differ, so "101" is held in pendingTimeStamp
            // and the full config fetch starts.
            if (!result.equals(appConfigTimeStamp) || HudongbaUtils.isBlank(appConfigTimeStamp)) {
                pendingTimeStamp = result;
                fetchConfig("0");
            }
        } else {
            CopywriterHelper.getCopywriter("hdb_config_user_agreement_timestamp_pro");
            if (CopywriterHelper.cache == null) {
                CopywriterHelper.cache = new HashMap<>();
            } else {
                CopywriterHelper.cache.clear();
            }
            Map<String, String> map = new HashMap<>();
            // A reply without dictLev2List still caches an empty map, which replaces the earlier
            // config.
            if (jsonObject.has("dictLev2List")) {
                JSONArray configJsonArray = jsonObject.getJSONArray("dictLev2List");
                for (int i = 0; i < configJsonArray.length(); i++) {
                    JSONObject configObject = configJsonArray.getJSONObject(i);
                    map.put(configObject.optString("code"), configObject.optString("value"));
                }
            }
            CacheUtil.putString(MainApplication.appContext, "acache.copwriter_config_pro", JSON.toJSONString(map));
            if (pendingTimeStamp != null) {
                CacheUtil.putString(MainApplication.appContext, "hdb_app_config_time_new_pro", pendingTimeStamp);
                pendingTimeStamp = null;
            }
        }

    }
}
