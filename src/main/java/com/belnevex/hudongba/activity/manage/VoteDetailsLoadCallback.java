/*
 * Feeds the result of a vote-details request into VoteManagerActivity. onComplete shows the
 * loading dialog. Both error callbacks dismiss it and show a toast with either a retry-later
 * string or the server's errorContext. A successful onVote dismisses it and passes the VoteEntity
 * to handleVoteEntity.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.VoteListCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;

class VoteDetailsLoadCallback implements VoteListCallback {
    final VoteManagerActivity activity;

    VoteDetailsLoadCallback(VoteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorString) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onVote(VoteEntity voteEntity) {
        activity.dismissLoadingDialog();
        // Dismissal comes first, so the dialog is closed before handleVoteEntity runs.
        activity.handleVoteEntity(voteEntity);
    }
}
