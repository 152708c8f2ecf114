package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call.
 */
public class NetworkUtils extends HudongbaUtils {

    public static int dipToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isBlankText(String text) {
        return isBlank(text);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isEarlier(String first, String second, String pattern) {
        return isBefore(first, second, pattern);
    }
}
