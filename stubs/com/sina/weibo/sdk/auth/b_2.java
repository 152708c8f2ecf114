package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app registration data under the shortened name some screens use
 * (outside SDK, not available here): app key, redirect url and scope.
 */
public class b_2 {

    public b_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
