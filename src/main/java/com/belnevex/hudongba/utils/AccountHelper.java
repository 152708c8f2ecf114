package com.belnevex.hudongba.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.a_2;

/**
 * 旧页面用的微博授权信息（SDK 的简写类型 a_2，a() 为授权是否有效）。
 */
public class AccountHelper {

    public static a_2 readAccessToken(Context context) {
        return new a_2();
    }
}
