/*
 * Handles the confirm button of the article delete dialog: it records an analytics event, then
 * asks the activity, reached through the long-click listener, to delete the captured post at its
 * captured position.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ArticleDeleteConfirmListener implements View.OnClickListener {
    final ResultManagePostEntityNew post;
    /**
     * Row index taken at long-click time and handed on unchanged to deletePost.
     */
    final int position;
    final ArticleItemLongClickListener longClickListener;

    ArticleDeleteConfirmListener(ArticleItemLongClickListener articleItemLongClickListener, ResultManagePostEntityNew resultManagePostEntityNew, int i) {
        this.longClickListener = articleItemLongClickListener;
        this.post = resultManagePostEntityNew;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StatisticsUtils.trackEvent("sponsor_released_delete");
        this.longClickListener.activity.deletePost(this.post, this.position);
    }
}
