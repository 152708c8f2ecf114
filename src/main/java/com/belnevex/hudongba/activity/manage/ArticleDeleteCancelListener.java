/*
 * Handles the cancel button of the article delete dialog by recording an analytics event; it
 * deletes nothing and leaves the list unchanged.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ArticleDeleteCancelListener implements View.OnClickListener {
    final ArticleItemLongClickListener longClickListener;

    ArticleDeleteCancelListener(ArticleItemLongClickListener articleItemLongClickListener) {
        this.longClickListener = articleItemLongClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StatisticsUtils.trackEvent("sponsor_released_delete_cancel");
    }
}
