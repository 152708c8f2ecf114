// Stand-in for the NetEase IM UI kit: its log, written to Android's log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
