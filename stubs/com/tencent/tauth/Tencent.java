package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ open SDK's entry point (sign-in and sharing service, outside SDK, not
 * available here). QQ and its server can't be reached, so login, shareToQQ and requestAsync answer
 * the listener the code gave with onError. The session is the token and open id the code sets.
 */
public class Tencent {

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The stand-in starts no QQ screen, so no result of one is ever waiting here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Result of a QQ screen: the stand-in starts none, so there is nothing to hand on. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    static void answer(IUiListener listener) {
        listener.onError(UiError.unreachable());
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** A request to the QQ open API (path, parameters, HTTP method, listener, state). */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IUiListener listener,
            Object state) {
        answer(listener);
    }
}
