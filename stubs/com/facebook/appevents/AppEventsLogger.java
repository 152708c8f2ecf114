package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app event logger (analytics service, outside SDK, not available
 * here). activateApp(context) marks the app active; the stand-in records and sends nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
