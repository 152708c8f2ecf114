package com.stats.agent;

import android.content.Context;

/**
 * Stand-in for an outside analytics agent (not available here): events record nothing
 * and send nothing.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
    }
}
