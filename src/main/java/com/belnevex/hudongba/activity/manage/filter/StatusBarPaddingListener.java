/*
 * Pads a view below the status bar once, after its first layout, when the view's measured height
 * equals the screen height that HudongbaUtils reports.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Adjust padding after layout
 */
class StatusBarPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FilterFragment fragment;
    final View contentView;

    StatusBarPaddingListener(FilterFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so the padding check runs only on the first layout pass.
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // When the view fills the whole screen height, pad it below the status bar
        if (contentView.getMeasuredHeight() == HudongbaUtils.getScreenSize()[1]) {
            int resourceId = fragment.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform resource is absent, and then no padding is
            // set. The other padding sides are set to 0.
            if (resourceId > 0) {
                int statusBarHeight = fragment.getResources().getDimensionPixelSize(resourceId);
                contentView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }
}
