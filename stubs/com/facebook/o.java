package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's setup class under its shortened name (outside SDK, not available
 * here). a(context) sets the SDK up; the stand-in has nothing to set up and contacts no server.
 */
public class o {

    public static void a(Context context) {
    }
}
