package com.belnevex.hudongba.utils;

import android.util.Log;

/**
 * The log helper under the name its callers use; the levels are LogUtils' own.
 */
public class LogUtil extends LogUtils {

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void printLog(String tag, String msg) {
        Log.v(tag, text(msg));
    }
}
