/*
 * Stores the SDK's settings in one preferences file named "adsdk_sp_name". Every accessor reopens
 * that file through openPreferences and keeps the handle in a static field, then either reads a
 * key with a fixed default or edits and commits it at once. The static preferences and editor
 * fields are overwritten on every call and shared by all callers. Only the long and
 * mediation-configuration accessors catch exceptions. The others let them through, so a null
 * context ends in a NullPointerException.
 */
package com.sensetime.admob.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class QuickSharedPreferences {

    /**
     * Handle to the settings file. It is reassigned on every call instead of being cached once.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static void openPreferences(Context context) {
        // Combining MODE_MULTI_PROCESS with MODE_PRIVATE makes Android check the file for changes
        // from other processes when the handle is fetched again.
        preferences = context.getSharedPreferences("adsdk_sp_name", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public static String getAndroidId(Context context) {
        openPreferences(context);
        // Returns an empty string until an id has been saved.
        return preferences.getString("AndroidId", "");
    }

    public static void setAndroidId(Context context, String androidId) {
        // A null context or an empty id skips the write silently, so a stored id is never replaced
        // by an empty one.
        if (context != null && !TextUtils.isEmpty(androidId)) {
            openPreferences(context);
            editor = preferences.edit();
            editor.putString("AndroidId", androidId);
            // commit writes synchronously and returns a success flag, which is ignored here and by
            // every setter below.
            editor.commit();
        }
    }

    public static int getBannerSeconds(Context context) {
        openPreferences(context);
        // Falls back to 30 when no value has been stored. Each int and boolean getter below
        // follows the same pattern with its own default.
        return preferences.getInt("BannerSeconds", 30);
    }

    public static void setBannerSeconds(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("BannerSeconds", key);
        editor.commit();
    }

    public static int getCacheMaterialOutTime(Context context) {
        openPreferences(context);
        return preferences.getInt("CacheMaterialOutTime", 168);
    }

    public static void setCacheMaterialOutTime(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("CacheMaterialOutTime", key);
        editor.commit();
    }

    public static int getCachePosIdNumber(Context context) {
        openPreferences(context);
        return preferences.getInt("CachePosIdNumber", 3);
    }

    public static void setCachePosIdNumber(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("CachePosIdNumber", key);
        editor.commit();
    }

    public static int getCacheadAdOutTime(Context context) {
        openPreferences(context);
        return preferences.getInt("CacheadAdOutTime", 60);
    }

    public static void setCacheadAdOutTime(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("CacheadAdOutTime", key);
        editor.commit();
    }

    public static int getCacheadNumber(Context context) {
        openPreferences(context);
        return preferences.getInt("CacheadNumber", 1);
    }

    public static void setCacheadNumber(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("CacheadNumber", key);
        editor.commit();
    }

    public static boolean getIsUploadDeviceInfo(Context context) {
        openPreferences(context);
        // Defaults to true, as the other two upload flags do, so uploads count as enabled until a
        // setter stores false.
        return preferences.getBoolean("IsUploadDeviceInfo", true);
    }

    public static void setIsUploadDeviceInfo(Context context, boolean key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putBoolean("IsUploadDeviceInfo", key);
        editor.commit();
    }

    public static boolean getIsUploadPrivacyInfo(Context context) {
        openPreferences(context);
        return preferences.getBoolean("IsUploadPrivacyInfo", true);
    }

    public static void setIsUploadPrivacyInfo(Context context, boolean key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putBoolean("IsUploadPrivacyInfo", key);
        editor.commit();
    }

    public static boolean getIsUploadUserInfo(Context context) {
        openPreferences(context);
        return preferences.getBoolean("IsUploadUserInfo", true);
    }

    public static void setIsUploadUserInfo(Context context, boolean key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putBoolean("IsUploadUserInfo", key);
        editor.commit();
    }

    public static int getSplashSeconds(Context context) {
        openPreferences(context);
        return preferences.getInt("SplashSeconds", 5);
    }

    public static void setSplashSeconds(Context context, int key) {
        openPreferences(context);
        editor = preferences.edit();
        editor.putInt("SplashSeconds", key);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        try {
            openPreferences(context);
            editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.d("QuickSharedPreferences", "putLong: exception = " + e.getMessage());
        }

    }

    /**
     * The int default is widened to long and is returned both when the key is absent and on
     * failure. For example, getLong(ctx, "k", 0) on a key stored as a String makes getLong throw
     * ClassCastException, which is caught, logged, and leaves 0.
     */
    public static long getLong(Context context, String key, int defValue) {
        long value = defValue;
        try {
            openPreferences(context);
            value = preferences.getLong(key, defValue);
        } catch (Exception e) {
            Log.d("QuickSharedPreferences", "getLong: exception = " + e.getMessage());
        }
        return value;
    }

    /**
     * Any Throwable is only logged, so callers cannot tell whether the configuration was saved.
     */
    public static void saveMediationConfiguration(Context context, String json) {
        String key = "mediation_config";
        try {
            openPreferences(context);
            editor = preferences.edit();
            editor.putString(key, json);
            editor.commit();
        } catch (Throwable e) {
            Log.d("QuickSharedPreferences", "saveMediationConfiguration: exception = " + e.getMessage());
        }

    }

    /**
     * Returns defValue when the key is absent or when reading fails for any reason.
     */
    public static String getMediationConfiguration(Context context, String defValue) {
        String key = "mediation_config";
        String value = defValue;
        try {
            openPreferences(context);
            value = preferences.getString(key, defValue);
        } catch (Throwable e) {
            Log.d("QuickSharedPreferences", "getMediationConfiguration: exception = " + e.getMessage());
        }
        return value;
    }
}
