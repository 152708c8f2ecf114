package com.sensetime.admob;

import android.content.Context;

/**
 * The SDK's set-up state: application context, app id and SDK version. Nothing in the app sets
 * the SDK up, so the context stays null and loads report ST_E_NOT_INIT_SDK.
 */
public class STAdMob {
    private static Context applicationContext;
    private static String appId;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getSdkVersionCode() {
        return 1;
    }
}
