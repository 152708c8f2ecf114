/*
 * Drives the vote edit screen from the vote details request, switching among the scroll view,
 * loading layout and network error layout. Successful details are stored in AppConfig.voteDetails
 * and bound into the activity before the content is shown. Data errors are split by code into a
 * password path, a broadcast path and a fallback to the network error layout.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;
import android.content.Intent;

import app.api.service.callback.VoteDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;

class VoteDetailsCallback2 implements VoteDetailsCallback {
    final VoteUpdateActivity activity;

    VoteDetailsCallback2(VoteUpdateActivity voteUpdateActivity) {
        this.activity = voteUpdateActivity;
    }

    @Override // app.api.service.callback.VoteDetailsCallback
    public void onVoteDetails(ResultVoteDetailsEntity resultVoteDetailsEntity) {
        // The details are stored globally before bindDetails runs, so anything reading
        // AppConfig.voteDetails during binding sees the new value.
        AppConfig.voteDetails = resultVoteDetailsEntity;
        this.activity.bindDetails(resultVoteDetailsEntity);
        // Exactly one of the three layouts is visible after each callback.
        this.activity.scrollView.setVisibility(View.VISIBLE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override // app.api.service.callback.VoteDetailsCallback
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Four listed codes go to passwordError and leave the layouts unchanged.
        if ("10006".equals(resultErrorEntity.errorCode) || "10007".equals(resultErrorEntity.errorCode) || "10008".equals(resultErrorEntity.errorCode) || "10010".equals(resultErrorEntity.errorCode)) {
            this.activity.passwordError();
        } else if ("88001".equals(resultErrorEntity.errorCode) || "88002".equals(resultErrorEntity.errorCode) || "88003".equals(resultErrorEntity.errorCode)) {
            // Three listed codes send a broadcast with this action instead of changing the
            // layouts, so the screen keeps whatever was visible.
            this.activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
        } else {
            this.activity.scrollView.setVisibility(View.GONE);
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override // app.api.service.callback.VoteDetailsCallback
    public void onNetError(String str) {
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override // app.api.service.callback.VoteDetailsCallback
    public void onComplete() {
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
    }
}
