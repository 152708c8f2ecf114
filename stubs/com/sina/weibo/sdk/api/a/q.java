package com.sina.weibo.sdk.api.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's share factory under the shortened name some screens use (outside
 * SDK, not available here).
 */
public class q {

    public static i a(Context context, String appKey) {
        return new i();
    }
}
