package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The common helper (HudongbaUtils) under the name its callers use, with the forms only they call.
 */
public class AppUtil extends HudongbaUtils {

    public static void hideSoftInput(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /**
     * 上下文不能再显示界面：为空，或者所属的 Activity 已经结束或销毁
     */
    public static boolean isContextUnavailable(Context context) {
        if (context == null) return true;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
