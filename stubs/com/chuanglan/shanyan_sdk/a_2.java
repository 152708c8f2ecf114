package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.d.d;
import com.chuanglan.shanyan_sdk.d.e;

/**
 * Stand-in for the Shanyan one-tap phone login SDK's manager under its shortened name (sign-in
 * service, outside SDK, not available here). Members are named as their callers call them. The
 * carrier's login service can't be reached: setting up and fetching the phone's number answer
 * their callbacks with OneKeyLoginManager.CODE_UNREACHABLE.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** The single manager. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Debug logging on or off. */
    public void a(boolean debug) {
    }

    /** Sets the SDK up with the app id. */
    public void a(Context context, String appId, e listener) {
        listener.a(OneKeyLoginManager.CODE_UNREACHABLE, OneKeyLoginManager.UNREACHABLE);
    }

    /** Fetches the phone's number ahead of login. */
    public void a(d listener) {
        listener.a(OneKeyLoginManager.CODE_UNREACHABLE, OneKeyLoginManager.UNREACHABLE);
    }

    /** Closes the login page: the stand-in opens none. */
    public void b() {
    }

    /** Shows or hides the login page's loading view: the stand-in opens no page. */
    public void b(boolean visible) {
    }
}
