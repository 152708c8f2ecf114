package com.sina.weibo.sdk.auth.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.b_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Stand-in for the Weibo SDK's authorization under the shortened name some screens use (sign-in
 * service, outside SDK, not available here). Members are named as their callers call them. Like
 * SsoHandler, it answers with onWeiboException (Weibo can't be reached).
 */
public class a_2 {

    public a_2(Activity activity, b_2 authInfo) {
    }

    /** Authorize. */
    public void a(WeiboAuthListener listener) {
        SsoHandler.answer(listener);
    }

    /** Authorize, naming the Weibo package to use. */
    public void a(WeiboAuthListener listener, String packageName) {
        SsoHandler.answer(listener);
    }

    /** Result of a Weibo screen: the stand-in starts none, so there is nothing to hand on. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
