/*
 * Persists app state through a shared CacheManager. Typed helpers turn booleans, ints and string
 * lists into text, and Serializable objects are stored as they are. Home-page entities are kept as
 * fastjson JSON under keys suffixed with the current channel id and name. Every public method
 * first refreshes the static aCache from the passed Context, so no separate setup call is needed.
 * Small values can also go into one AES-encrypted JSON object held under a single cache entry,
 * which each write decrypts, updates and re-encrypts as a whole.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CacheUtil {

    /**
     * The key names are public and non-final, so any code can reassign them; the helpers use
     * whatever value a field holds at call time.
     */
    public static String redDataCacheKey = "acache.redDataCacheNew";
    public static String redDataCacheTimestampKey = "acache.redDataCacheNewTimestamp";
    public static String vipRedDataCacheTimestampKey = "acache.vipredDataCacheNewTimestamp";
    public static String vipDialogRedDataKey = "acache.vipDialogRedData";
    public static String historyErrorLogKey = "acache.historyerrorlog";
    public static String userAgreementConfigKey = "acache.hdb_config_user_agreement";
    public static String clickUserAgreementConfigKey = "acache.hdb_click_config_user_agreement";
    public static String firstGetPermissions = "first_get_permissions";
    public static String imNoReadMessageTipEveryday = "im_no_read_message_tip_everyday";
    public static String imMessageReplySystemNoticeEveryday = "im_message_reply_system_notice_everyday";

    /** 会员折扣码：活动页领的和会员弹框领的，各有数据和时间戳 */
    public static final String ACTIVITY_VIP_COUPON_INFO = redDataCacheKey;
    /**
     * These finals copy the values of the non-final key fields when the class initializes, so
     * reassigning redDataCacheKey or the others later does not change these four.
     */
    public static final String ACTIVITY_VIP_COUPON_CODE = redDataCacheTimestampKey;
    public static final String VIP_COUPON_INFO = vipDialogRedDataKey;
    public static final String VIP_COUPON_CODE = vipRedDataCacheTimestampKey;

    /**
     * Shared by every method and replaced on each call by initCache, so it refers to the cache
     * that CacheManager.get returned for the latest Context passed in.
     */
    private static CacheManager aCache;

    private static void initCache(Context context) {
        aCache = CacheManager.get(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        initCache(context);
        // Stored as text through String.valueOf, e.g. true becomes "true", and read back by
        // getBoolean.
        aCache.put(key, String.valueOf(value));
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        initCache(context);
        String cacheStr = aCache.getAsString(key);
        if (HudongbaUtils.isNullOrEmpty(cacheStr)) return defaultValue;
        // Boolean.valueOf gives true only for "true" in any letter case, so other non-empty text
        // such as "1" or "yes" yields false, not defaultValue.
        return Boolean.valueOf(cacheStr);
    }

    public static void putInt(Context context, String key, int value) {
        initCache(context);
        // Stored as decimal text, e.g. -7 becomes "-7".
        aCache.put(key, String.valueOf(value));
    }

    public static int getInt(Context context, String key, int defaultValue) {
        initCache(context);
        String cacheStr = aCache.getAsString(key);
        if (HudongbaUtils.isNullOrEmpty(cacheStr)) return defaultValue;
        return Integer.valueOf(cacheStr);
    }

    public static void putString(Context context, String key, String value) {
        initCache(context);
        aCache.put(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        initCache(context);
        String cacheStr = aCache.getAsString(key);
        // Only null falls back to defaultValue here, unlike getBoolean and getInt, so a stored
        // empty string comes back as the empty string.
        if (cacheStr == null) return defaultValue;
        return cacheStr;
    }

    public static void putStringList(Context context, String tag, String key, List<String> list) {
        initCache(context);
        // Elements are written in list order as one JSON array string, e.g. [a, b] becomes
        // ["a","b"]; list must be non-null.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        aCache.put(key, jsonArray.toString());
    }

    public static List<String> getStringList(Context context, String tag, String key) {
        try {
            List<String> list = new ArrayList<>();
            initCache(context);
            String cacheStr = aCache.getAsString(key);
            // A missing or empty entry gives an empty list, not null.
            if (HudongbaUtils.isNullOrEmpty(cacheStr)) return list;
            JSONArray jsonArray = new JSONArray(cacheStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is cast to String, so arrays written by putStringList come back in
                // their original order.
                list.add((String) jsonArray.get(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the stored text cannot be parsed as a JSON array, so callers can receive
        // null as well as a list.
        return null;
    }

    public static void clear(Context context) {
        initCache(context);
        aCache.clear();
    }


    public static void remove(Context context, String key) {
        initCache(context);
        aCache.remove(key);
    }

    /**
     * 保存 Serializable数据 到缓存中
     *
     * @param key     保存的key
     * @param value   保存的value
     */
    public static void putObject(Context context, String key, Serializable value) {
        initCache(context);
        aCache.put(key, value);
    }

    /**
     * 获取 Serializable数据
     *
     * @param key           保存的key
     * @param valueIfException 找不到key时返回该值；出错时返回null
     */
    public static <T extends Serializable> T getObject(Context context, String key, T valueIfException) {
        initCache(context);
        try {
            Object objectCache = aCache.getAsObject(key);
            if (objectCache == null) return valueIfException;
            return (T) objectCache;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储首页缓存数据
     */
    public static void saveHomeRecommend(Context context, HomeRecommendEntity entity) {
        // The key is "home_recommend_cache" plus the cached channel id and name, with fallbacks
        // "201" and "北京", e.g. home_recommend_cache201北京; after a channel change, saving writes a
        // separate entry.
        CacheUtil.putString(context, "home_recommend_cache" +
                CacheUtil.getString(context, "app_channel_id", "201") +
                CacheUtil.getString(context, "app_channel_name", "北京"), JSON.toJSONString(entity));
    }

    /**
     * Uses exactly the same key as saveHomeRecommend, so the two entity types overwrite each
     * other's cached JSON.
     */
    public static void saveHomeRecommendNew(Context context, HomeRecommendNewEntity entity) {
        CacheUtil.putString(context, "home_recommend_cache" +
                CacheUtil.getString(context, "app_channel_id", "201") +
                CacheUtil.getString(context, "app_channel_name", "北京"), JSON.toJSONString(entity));
    }

    /**
     * 获取首页缓存
     */
    public static HomeRecommendEntity getHomeRecommend(Context context) {
        try {
            String cacheStr = CacheUtil.getString(context, "home_recommend_cache" +
                    CacheUtil.getString(context, "app_channel_id", "201") +
                    CacheUtil.getString(context, "app_channel_name", "北京"), "");
            if (HudongbaUtils.isNullOrEmpty(cacheStr)) return null;
            // Any parse failure is caught and turned into null, the same result as a missing
            // entry.
            return JSON.parseObject(cacheStr, HomeRecommendEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HomeRecommendNewEntity getHomeRecommendNew(Context context) {
        try {
            String cacheStr = CacheUtil.getString(context, "home_recommend_cache" +
                    CacheUtil.getString(context, "app_channel_id", "201") +
                    CacheUtil.getString(context, "app_channel_name", "北京"), "");
            if (HudongbaUtils.isNullOrEmpty(cacheStr)) return null;
            // Reads the same entry as getHomeRecommend but maps it onto HomeRecommendNewEntity.
            return JSON.parseObject(cacheStr, HomeRecommendNewEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储首页缓存数据
     */
    public static void saveHomePlus(Context context, HomePlusEntity entity) {
        // The "home_plus_cache" prefix keeps this entry apart from the recommend and goods caches,
        // still per channel id and name.
        CacheUtil.putString(context, "home_plus_cache" +
                CacheUtil.getString(context, "app_channel_id", "201") +
                CacheUtil.getString(context, "app_channel_name", "北京"), JSON.toJSONString(entity));
    }

    /**
     * 存储首页缓存数据
     */
    public static void saveHomeGoods(Context context, HomePlusEntity entity) {
        // Stores HomePlusEntity like saveHomePlus but under its own "home_goods_cache" prefix, so
        // the two never overwrite each other.
        CacheUtil.putString(context, "home_goods_cache" +
                CacheUtil.getString(context, "app_channel_id", "201") +
                CacheUtil.getString(context, "app_channel_name", "北京"), JSON.toJSONString(entity));
    }

    /**
     * 获取首页缓存
     */
    public static HomePlusEntity getHomePlus(Context context) {
        try {
            String cacheStr = CacheUtil.getString(context, "home_plus_cache" +
                    CacheUtil.getString(context, "app_channel_id", "201") +
                    CacheUtil.getString(context, "app_channel_name", "北京"), "");
            if (HudongbaUtils.isNullOrEmpty(cacheStr)) return null;
            return JSON.parseObject(cacheStr, HomePlusEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取首页缓存
     */
    public static HomePlusEntity getHomeGoods(Context context) {
        try {
            String cacheStr = CacheUtil.getString(context, "home_goods_cache" +
                    CacheUtil.getString(context, "app_channel_id", "201") +
                    CacheUtil.getString(context, "app_channel_name", "北京"), "");
            if (HudongbaUtils.isNullOrEmpty(cacheStr)) return null;
            return JSON.parseObject(cacheStr, HomePlusEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存加密的数据（小数据，1024字符之内）
     */
    public static void putEncryptedData(Context context, String key, Object object) {
        try {
            // The length is measured on the string form, so a null object counts as "null" (4
            // characters). For example, 1024 characters pass, while 1025 throw here; the exception
            // is caught below and nothing is saved.
            if ((object + "").length() > 1024) {
                throw new Exception("数据过多，不适合保存到该文件");
            }
            // All encrypted values share this one cache entry, so every write decrypts the whole
            // JSON object, changes one key and encrypts it again.
            String dataStr = CacheUtil.getString(context, "ACacheUtil.encryptedData", "");
            JSONObject allData;
            if (HudongbaUtils.isNullOrEmpty(dataStr) == false) {
                // 解密数据
                String decodeStr = AesUtils.decrypt("YOUR_CACHE_ENCRYPTION_KEY", dataStr);
                allData = JSON.parseObject(decodeStr);
            } else {
                // With no stored blob yet, the first write starts from an empty JSON object.
                allData = JSON.parseObject("{}");
            }
            // Putting a key that already exists replaces its earlier value.
            allData.put(key, object);
            // 加密数据
            dataStr = AesUtils.encrypt("YOUR_CACHE_ENCRYPTION_KEY", allData.toJSONString());
            CacheUtil.putString(context, "ACacheUtil.encryptedData", dataStr);
        } catch (Exception e) {
            // Failures in the size check, decryption, parsing or encryption all end here, before
            // putString, leaving the stored blob unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 获取加密的数据
     */
    public static <T extends Serializable> T getEncryptedData(Context context, String key, T valueIfException) {
        try {
            // Reads the same single encrypted entry that putEncryptedData writes.
            String dataStr = CacheUtil.getString(context, "ACacheUtil.encryptedData", "");
            JSONObject allData;
            if (HudongbaUtils.isNullOrEmpty(dataStr) == false) {
                // 解密数据
                String decodeStr = AesUtils.decrypt("YOUR_CACHE_ENCRYPTION_KEY", dataStr);
                allData = JSON.parseObject(decodeStr);
            } else {
                allData = JSON.parseObject("{}");
            }
            if (allData.containsKey(key)) {
                // The value comes back as whatever type fastjson parsed from the JSON, such as a
                // String, a number or a JSONObject, not as the original object's class, and the
                // cast to T is unchecked.
                return (T) allData.get(key);
            }
            return valueIfException;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decryption or parse failures also fall back to valueIfException, unlike getObject, which
        // returns null on errors.
        return valueIfException;
    }
}
