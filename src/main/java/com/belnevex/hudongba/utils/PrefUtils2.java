package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The key-value cache (CacheUtil) under the name its callers use, with the write forms only they use.
 */
public class PrefUtils2 extends CacheUtil {

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
