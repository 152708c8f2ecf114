package com.huawei.agconnect.a;

import android.content.Context;

/**
 * Stand-in for the AppGallery Connect services configuration (outside SDK, not available here),
 * under the shortened name its caller uses: a(Context) reads the configuration, a(String) a value
 * of it. No configuration file ships, so every value is null.
 */
public class a_2 {

    public static a_2 a(Context context) {
        return new a_2();
    }

    public String a(String path) {
        return null;
    }
}
