package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The key-value cache (CacheUtil) under the name its callers use, with the read form only they use.
 */
public class GuideUtils extends CacheUtil {

    public static String getSpString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }
}
