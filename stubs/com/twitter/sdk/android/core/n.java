package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter Kit's setup class under its shortened name (outside SDK, not available
 * here). a(context) and a(settings) set the kit up; the stand-in has nothing to set up and
 * contacts no server.
 */
public class n {

    public static void a(Context context) {
    }

    public static void a(s settings) {
    }
}
