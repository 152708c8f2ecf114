package com.g.a;

import android.content.Context;

/**
 * Stand-in for the usage-statistics agent of an outside analytics SDK, under the shortened name
 * its callers use (page and session hooks a/b, events a(Context, String), d on process exit).
 * The SDK cannot be had here: every call records nothing and sends nothing.
 */
public class g {

    /** Session resumed (called from onResume). */
    public static void a(Context context) {
    }

    /** Session paused (called from onPause). */
    public static void b(Context context) {
    }

    /** Page ended. */
    public static void a(String page) {
    }

    /** Page started. */
    public static void b(String page) {
    }

    /** Event with the given id. */
    public static void a(Context context, String eventId) {
    }

    /** Process about to end. */
    public static void d(Context context) {
    }
}
