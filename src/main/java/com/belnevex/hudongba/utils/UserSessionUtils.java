package com.belnevex.hudongba.utils;

import android.content.Context;

import com.belnevex.hudongba.app.MainApplication;

/**
 * The login session store (UserSessionManager) under the name its caller uses.
 */
public class UserSessionUtils extends UserSessionManager {

    public static void put(String key, String value) {
        saveString(MainApplication.appContext, key, value);
    }

    /**
     * 清掉登录信息（退出登录）
     */
    public static void clear(Context context) {
        logout(context);
    }
}
