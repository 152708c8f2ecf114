package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client (outside SDK, not available here): registers with nothing;
 * no message arrives.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
