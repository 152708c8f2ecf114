package com.heytap.msp.push;

import android.content.Context;

/**
 * Stand-in for the OPPO (Heytap) push manager (outside SDK, not available here). Push is not
 * supported here, so register is never reached; it registers nothing and calls nothing back.
 * init and requestNotificationPermission do nothing.
 */
public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static void requestNotificationPermission() {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, Object callback) {
    }
}
