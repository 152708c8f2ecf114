/*
 * One-shot layout listener for CategoryFilterPopup. After the first layout pass, if the content's
 * measured height equals the screen height, the content is pushed down through its top margin by
 * the status bar height.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.utils.HudongbaUtils;

class HomeTopMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryFilterPopup popup;
    final Context context;

    HomeTopMarginLayoutListener(CategoryFilterPopup filterpopup, Context context) {
        popup = filterpopup;
        this.context = context;
    }

    public void onGlobalLayout() {
        // Removed first, so the layout pass that setLayoutParams triggers does not run it again.
        popup.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = popup.contentLayout.getMeasuredHeight();
        if (height == HudongbaUtils.getScreenSize()[1]) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup.contentLayout.getLayoutParams();
            // The context must be a HomeAllPartyNewActivity and the params
            // RelativeLayout.LayoutParams, or these casts throw ClassCastException.
            layoutParams.topMargin = HudongbaUtils.getStatusBarHeight((HomeAllPartyNewActivity) context);
            popup.contentLayout.setLayoutParams(layoutParams);
        }
    }
}
