package com.huawei.agconnect.config;

import android.content.Context;

/**
 * Stand-in for the AppGallery Connect services configuration (outside SDK, not available here):
 * fromContext(Context) reads the configuration, getString(String) a value of it. No configuration
 * file ships, so every value is null.
 */
public class AGConnectServicesConfig {

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
