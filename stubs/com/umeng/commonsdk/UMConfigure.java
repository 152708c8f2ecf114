package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK configuration (outside SDK, not available here): init keeps
 * nothing and starts nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
