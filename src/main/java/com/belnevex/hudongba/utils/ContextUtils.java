package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The common helper (HudongbaUtils) under the name its caller uses.
 */
public class ContextUtils extends HudongbaUtils {

    public static boolean isInvalid(Context context) {
        return AppUtil.isContextUnavailable(context);
    }
}
