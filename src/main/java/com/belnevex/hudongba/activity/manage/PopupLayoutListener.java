/*
 * Runs once after the popup content's first layout and then removes itself. If the measured height
 * equals AppUtils.getScreenSize()[1], it sets the top margin to the status bar height. The context
 * must be an ArticleVoteListActivity and the params must be RelativeLayout.LayoutParams, or the
 * casts throw.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.utils.AppUtils;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PartyFilterPopup host;
    final Context context;

    PopupLayoutListener(PartyFilterPopup host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        host.content.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
        if (host.content.getMeasuredHeight() == AppUtils
                .getScreenSize()[1]) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.content
                    .getLayoutParams();
            lp.topMargin = AppUtils
                    .getStatusBarHeight((ArticleVoteListActivity) context);
            host.content.setLayoutParams(lp);
        }
    }

}
