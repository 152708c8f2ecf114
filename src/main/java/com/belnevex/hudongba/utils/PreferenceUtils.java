/*
 * Overloads put and get by value type, so the compiler picks the CacheUtil reader or writer from
 * the argument's static type. save and saveObject both store any Serializable through putObject.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * The key-value cache (CacheUtil) under the name its callers use, with the read and write forms
 * only they use.
 */
public class PreferenceUtils extends CacheUtil {

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * The default value's type selects the overload: get(ctx, key, "") reads a string, get(ctx,
     * key, false) a boolean, and get(ctx, key, 0) an int.
     */
    public static String get(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static int get(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /**
     * Identical to saveObject.
     */
    public static void save(Context context, String key, Serializable value) {
        putObject(context, key, value);
    }

    public static void saveObject(Context context, String key, Serializable value) {
        putObject(context, key, value);
    }
}
