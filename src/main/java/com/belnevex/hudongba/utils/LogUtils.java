/*
 * Writes to Logcat at info, debug or error level. Every level passes the message through text()
 * first, so a null message still logs. The other method names map onto these three levels.
 */
package com.belnevex.hudongba.utils;

import android.util.Log;

/**
 * 日志工具：按级别写入 Logcat，消息为 null 时写 "null"。
 */
public class LogUtils {

    /** Tag of messages logged without one of their own. */
    static final String TAG = "HuDongBa";

    /**
     * A protected constructor lets LogUtil extend this class while nothing creates an instance.
     */
    protected LogUtils() {
    }

    static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Only this method uses the fixed TAG. The other methods take the caller's tag.
     */
    public static void error(String msg) {
        Log.e(TAG, text(msg));
    }
}
