/*
 * Lazily created singleton over a private SharedPreferences file holding the IM login token and
 * the auto-login flag. Writes use apply, so they return at once and reach disk in the background.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevex.hudongba.app.MainApplication;

/**
 * 即时通讯的登录信息：登录凭证和是否自动登录，保存在 SharedPreferences 中
 */
public class UserInfo {

    private static final String PREFERENCE_NAME = "im_user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTO_LOGIN = "auto_login";

    private static UserInfo instance;

    private final SharedPreferences preferences;

    private UserInfo(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; MainApplication.appContext must
     * already be set when it is first called.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo(MainApplication.appContext);
        }
        return instance;
    }

    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isAutoLogin() {
        // False until setAutoLogin has stored a value.
        return preferences.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        preferences.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }
}
