/*
 * Runs once after FilterPopupWindow's content is first laid out. When the content's measured
 * height equals the screen height, its top margin is set to the status bar height so the content
 * starts below that bar.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.utils.HudongbaUtils;

class TopMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FilterPopupWindow popup;
    final Context context;

    TopMarginLayoutListener(FilterPopupWindow filterpopupwindow, Context context) {
        popup = filterpopupwindow;
        this.context = context;
    }

    public void onGlobalLayout() {
        // Unregistered before anything else, so the setLayoutParams call below cannot trigger it
        // again.
        popup.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = popup.contentLayout.getMeasuredHeight();
        if (height == HudongbaUtils.getScreenSize()[1]) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup.contentLayout.getLayoutParams();
            // The casts need a SearchPartyResultActivity context and RelativeLayout params; any
            // other type throws ClassCastException.
            layoutParams.topMargin = HudongbaUtils.getStatusBarHeight((SearchPartyResultActivity) context);
            popup.contentLayout.setLayoutParams(layoutParams);
        }
    }
}
