// Stand-in for the NetEase IM UI kit: the user's settings of the kit, kept in the kit context's
// shared preferences (in memory until NimUIKit.init gives a context). Voice clips play on the ear
// piece unless the user turns it off.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPreferences {

    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";
    private static boolean earPhoneMode = true;

    private UserPreferences() {
    }

    private static SharedPreferences preferences() {
        Context context = NimUIKit.getContext();
        return context == null ? null : context.getSharedPreferences("nim_uikit", Context.MODE_PRIVATE);
    }

    public static boolean isEarPhoneModeEnable() {
        SharedPreferences preferences = preferences();
        return preferences == null ? earPhoneMode : preferences.getBoolean(KEY_EAR_PHONE_MODE, true);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        earPhoneMode = on;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_EAR_PHONE_MODE, on).apply();
        }
    }
}
