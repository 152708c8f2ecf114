package com.belnevex.hudongba.activity.manage;

import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

class StatusBarPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PartyOrderManagerActivity activity;

    StatusBarPaddingListener(PartyOrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        //获取高度后，立即移除监听，避免重复获取
        activity.drawerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Top padding equal to the status bar height is added only when the measured height equals
        // getScreenSize()[1]; otherwise padding is left untouched. The listener is removed first,
        // so this runs once.
        if (activity.drawerContent.getMeasuredHeight() == HudongbaUtils.getScreenSize()[1]) {
            //直接添加padding
            int resourceId = activity.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when the dimen is absent, and then no padding is applied.
            if (resourceId > 0) {
                int height = activity.getResources().getDimensionPixelSize(resourceId);
                activity.drawerContent.setPadding(0, height, 0, 0);
            }
        }
    }
}
