/*
 * Delete entry of the more-actions menu. It hands the post and its list position to the fragment's
 * confirmDelete, which decides whether a confirm dialog appears at all.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

class DeleteClickListener implements View.OnClickListener {
    final PostMorePopupListener parentListener;
    final ResultManagePostEntityNew post;
    final int position;

    DeleteClickListener(PostMorePopupListener parentListener, ResultManagePostEntityNew post, int position) {
        this.parentListener = parentListener;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is passed through unchanged so the delete callback can find the row.
        parentListener.fragment.confirmDelete(post, position);
    }
}
