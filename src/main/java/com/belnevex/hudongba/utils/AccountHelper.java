/*
 * Returns a newly built Weibo access token from fixed values on every call, and never reads saved
 * credentials.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 旧页面用的微博授权信息（isSessionValid() 为授权是否有效）：不读保存的 token，授权总是无效。
 */
public class AccountHelper {

    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken("", "0");
    }
}
