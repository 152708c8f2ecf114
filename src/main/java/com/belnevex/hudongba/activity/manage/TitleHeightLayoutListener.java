/*
 * Sizes the tab title bar once the root view has been laid out, then opens the first tab. The
 * title height is stored in initialTab and in the shared arguments bundle under "titleHeight". The
 * tab is chosen from pushData and formType.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

class TitleHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TabManageActivity activity;

    TitleHeightLayoutListener(TabManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so this runs only on the first layout pass.
        activity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        //设置Fragment的标题栏高度
        int[] screen = HudongbaUtils.getScreenSize();
        // A root as tall as the screen gets extra status-bar height; for example, if dp2px(50) is
        // 150 and the status bar is 72, initialTab becomes 222.
        if (activity.rootView.getMeasuredHeight() == screen[1]) {
            activity.initialTab = HudongbaUtils.dp2px(activity, 50) + HudongbaUtils.getStatusBarHeight(activity);
        } else {
            activity.initialTab = HudongbaUtils.dp2px(activity, 50);
        }

        activity.arguments.putInt("titleHeight", activity.initialTab);

        // pushData "push" wins first and selects tab 2; otherwise formType "1" gives 2, "2" gives
        // 3, "4" gives 1, "5" gives 4, and anything else gives 0.
        if (HudongbaUtils.isNotBlank(activity.pushData) && activity.pushData.equals("push")) {
            activity.selectTab(2);
        } else if ("1".equals(activity.formType)) {
            activity.selectTab(2);
        } else if ("2".equals(activity.formType)) {
            activity.selectTab(3);
        } else if ("4".equals(activity.formType)) {
            activity.selectTab(1);
        } else if ("5".equals(activity.formType)) {
            activity.selectTab(4);
        } else {
            activity.selectTab(0);
        }
    }
}
