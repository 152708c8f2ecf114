/*
 * Reacts to the server's reply to a request that deletes one list row, keeping the activity's
 * loading dialog, adapter and post bookkeeping in step with the outcome. A loading dialog opens
 * when the connection starts and closes on success, data error or network error alike.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ActionCompletedListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;

class ArticleDeleteCallback implements ActionCompletedListener {
    /**
     * Adapter index captured when the delete was requested; it is used as is, so it must still
     * point at the same row when the reply arrives.
     */
    final int position;
    final ResultManagePostEntityNew post;
    final ArticleVoteListActivity activity;

    ArticleDeleteCallback(ArticleVoteListActivity articleVoteListActivity, int i, ResultManagePostEntityNew resultManagePostEntityNew) {
        this.activity = articleVoteListActivity;
        this.position = i;
        this.post = resultManagePostEntityNew;
    }

    @Override // app.api.service.callback.ActionCompletedListener
    public void onActionCompleted() {
        this.activity.dismissLoadingDialog();
        // The row is removed before onPostDeleted and the empty check, so the size test sees the
        // list without it; deleting the only remaining row reloads the list.
        this.activity.adapter.removeItem(this.position);
        this.activity.onPostDeleted(this.post);
        if (this.activity.adapter.getItems().size() == 0) {
            this.activity.loadList(false);
        }
        this.activity.showToast("已删除", 1);
    }

    @Override // app.api.service.callback.ActionCompletedListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.dismissLoadingDialog();
        this.activity.showErrorDialog(resultErrorEntity);
    }

    @Override // app.api.service.callback.ActionCompletedListener
    public void onNetError(String str) {
        this.activity.dismissLoadingDialog();
        this.activity.showHintDialog(R.string.send_error_later);
    }

    @Override // app.api.service.callback.ActionCompletedListener
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }
}
