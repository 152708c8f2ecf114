package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter Kit's setup class (outside SDK, not available here). initialize(context)
 * and initialize(config) set the kit up; the stand-in has nothing to set up and contacts no server.
 */
public class Twitter {

    public static void initialize(Context context) {
    }

    public static void initialize(TwitterConfig config) {
    }
}
