package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's setup class (outside SDK, not available here).
 * sdkInitialize(context) sets the SDK up; the stand-in has nothing to set up and contacts no
 * server.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
