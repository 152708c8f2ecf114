package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for an outside analytics agent (not available here): page hooks and events record
 * nothing and send nothing.
 */
public class Analytics {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
