package com.belnevex.hudongba.activity.manage;

import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Once the filter drawer is laid out: a drawer as tall as the screen gets the status bar height
 * as top padding, so its title is not under the status bar.
 */
class DrawerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerPartyActivity activity;

    DrawerLayoutListener(ManagerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the padding is applied once.
        activity.drawerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (activity.drawerContent.getMeasuredHeight() == HudongbaUtils.getScreenSize()[1]) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                activity.drawerContent.setPadding(0, activity.getResources().getDimensionPixelSize(resourceId), 0, 0);
            }
        }
    }
}
