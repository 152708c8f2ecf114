package com.heytap.msp.push;

import android.content.Context;

/**
 * Stand-in for the OPPO (Heytap) push set-up calls (outside SDK, not available here), under the
 * shortened name its caller uses: a(Context, boolean) initialises, a() asks for the notification
 * permission. Neither does anything here.
 */
public class a_2 {

    public static void a(Context context, boolean debug) {
    }

    public static void a() {
    }
}
