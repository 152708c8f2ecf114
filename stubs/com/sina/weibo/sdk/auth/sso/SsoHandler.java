package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's authorization (sign-in service, outside SDK, not available here).
 * Weibo and its server can't be reached, so authorize answers the code's listener with
 * onWeiboException.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    private static void answer(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo service not reachable (stand-in)"));
    }

    public void authorize(WeiboAuthListener listener) {
        answer(listener);
    }

    /** Authorize, naming the Weibo package to use. */
    public void authorize(WeiboAuthListener listener, String packageName) {
        answer(listener);
    }

    /** Result of a Weibo screen: the stand-in starts none, so there is nothing to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
