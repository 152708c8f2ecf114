package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call.
 */
public class CommonUtil extends HudongbaUtils {

    public static int dipToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showToastRes(Context context, int resId) {
        showToastByResId(context, resId, android.widget.Toast.LENGTH_SHORT);
    }
}
