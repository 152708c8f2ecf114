/*
 * Loads vote details into VoteManagerActivity and switches between its scroll, loading and
 * net-error views. With showLoading set, onComplete shows only the loading view. A success stores
 * the entity in AppConfig.voteDetails, renders it and shows the scroll view, while a network error
 * or an unlisted data error shows the net-error view. Four error codes log the user out, and three
 * others send a broadcast to the details screen without changing the views.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.VoteDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;

class VoteManagerDetailsCallback implements VoteDetailsCallback {
    final VoteManagerActivity activity;
    /**
     * When false, onComplete leaves the current views as they are, so a reload does not blank the
     * content.
     */
    final boolean showLoading;

    VoteManagerDetailsCallback(VoteManagerActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onComplete() {
        if (showLoading) {
            activity.scrollView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.netErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The broadcast branch uses the same action string as ArticleUpdateCallback, so one
        // receiver registered for it serves both.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode) || "10010".equals(errorEntity.errorCode)) {
            activity.logout();
        } else if ("88001".equals(errorEntity.errorCode)
                || "88002".equals(errorEntity.errorCode)
                || "88003".equals(errorEntity.errorCode)) {
            // 发送广播通知详情界面
            activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
        } else {
            activity.scrollView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVoteDetails(ResultVoteDetailsEntity voteDetailsEntity) {
        // The entity is stored in the static field before rendering, so any code reading
        // AppConfig.voteDetails afterwards sees this result.
        AppConfig.voteDetails = voteDetailsEntity;
        activity.showDetails(voteDetailsEntity);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
