package com.belnevex.hudongba.utils;

import android.app.Activity;

/**
 * The status bar tint (StatusBarHelper) under the name its caller uses.
 */
public class StatusBarTintManager extends StatusBarHelper {

    public StatusBarTintManager(Activity activity) {
        super(activity);
    }
}
