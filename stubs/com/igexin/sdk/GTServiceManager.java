package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui service manager (outside SDK, not available here): holds the application
 * context that PushManager.initialize was given, null before.
 */
public class GTServiceManager {

    public static Context context;
}
