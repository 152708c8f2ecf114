/*
 * Saves a Weibo token and its expiry time through SharedPrefsUtils, and rebuilds a token object
 * from them with the seconds still left.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权的 token 保存在本地：token 和到期时间（毫秒）。
 */
public class WeiboAuthUtils {

    private static final String KEY_TOKEN = "weibo_access_token";
    private static final String KEY_EXPIRES = "weibo_expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token writes nothing, so whatever was saved before stays.
        if (token == null) return;
        SharedPrefsUtils.putString2(context, KEY_TOKEN, token.getToken());
        SharedPrefsUtils.putLong2(context, KEY_EXPIRES, token.getExpiresTime());
    }

    public static void saveAccessToken(Context context, Oauth2AccessToken token) {
        writeAccessToken(context, token);
    }

    /**
     * 读出保存的 token，剩余有效期按现在算
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        String token = SharedPrefsUtils.getString(context, KEY_TOKEN, "");
        long expiresAt = SharedPrefsUtils.getLong(context, KEY_EXPIRES, 0L);
        // Milliseconds left are divided by 1000 and never go below 0: an expiry 90,500 ms from now
        // gives 90, and nothing saved (0) gives 0.
        long expiresIn = Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
        return new Oauth2AccessToken(token, String.valueOf(expiresIn));
    }
}
