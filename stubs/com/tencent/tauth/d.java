package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's entry point under the shortened name some screens use (sign-in
 * and sharing service, outside SDK, not available here). Members are named as their callers call
 * them. Like Tencent, it answers login and requests with onError (QQ can't be reached).
 */
public class d {

    /** Result of a QQ screen: the stand-in starts none, so there is nothing to hand on. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Log out: the stand-in holds no session. */
    public void a(Context context) {
    }

    /** Log in with the given scope. */
    public int a(Activity activity, String scope, IUiListener listener) {
        Tencent.answer(listener);
        return 0;
    }

    /** A request to the QQ open API (path, parameters, HTTP method, listener, state). */
    public void a(String graphPath, Bundle params, String httpMethod, IUiListener listener, Object state) {
        Tencent.answer(listener);
    }
}
