/*
 * Runs after the drawer content of MyBillActivity is laid out and, when that content is exactly as
 * tall as the screen, adds top padding equal to the system status bar height.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 类--：StatusBarPaddingListener
 * <p>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p>
 * 描述--：布局高度等于屏幕高度时，顶部增加状态栏高度的内边距
 */
class StatusBarPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MyBillActivity activity;

    StatusBarPaddingListener(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the padding is applied once rather than on every
        // later layout pass.
        activity.drawerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int viewHeight = activity.drawerContent.getMeasuredHeight();
        int screenHeight = HudongbaUtils.getScreenSize()[1];
        if (viewHeight == screenHeight) {
            // The height comes from the platform's "status_bar_height" dimen; getIdentifier
            // returns 0 when it is absent, and then no padding is added.
            int resourceId = activity.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                int retval = activity.getResources().getDimensionPixelSize(resourceId);
                // setPadding also sets the left, right and bottom padding to zero.
                activity.drawerContent.setPadding(0, retval, 0, 0);
            }
        }
    }
}
