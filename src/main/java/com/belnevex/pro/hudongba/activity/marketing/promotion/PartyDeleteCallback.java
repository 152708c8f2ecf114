/*
 * Receives the outcome of deleting the post at a fixed list position. A loading dialog is shown
 * when the connection begins, and every other callback dismisses it before doing its own work.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.ActionCompletedListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PartyDeleteCallback implements ActionCompletedListener {
    final MarketingManageFragment fragment;
    final int position;

    PartyDeleteCallback(MarketingManageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNetError(String msg) {
        fragment.dismissLoadingDialog();
        // The msg argument is ignored; a fixed string resource is shown instead.
        fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(error);
    }

    @Override
    public void onActionCompleted() {
        fragment.dismissLoadingDialog();
        // Removes the row at the position captured when this callback was built, so that position
        // must still point at the deleted post.
        fragment.postAdapter.removeItem(position);
        // reload the first page once the list has become empty
        if (fragment.postAdapter.getItems().size() == 0) {
            // The page counter is reset before loading, so that it matches the page being
            // requested.
            fragment.pageIndex = 1;
            fragment.loadPosts(fragment.pageIndex);
        }
        // The toast is shown whether or not the list was reloaded.
        fragment.showToast("已删除", 1);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }
}
