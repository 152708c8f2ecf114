/*
 * Handles the first load of the voter list and switches the activity among its loading, error,
 * content and empty layouts. A load that returns voters shows content, appends the voters, updates
 * the count and sets the footer or page number. Both error callbacks show the error layout, and a
 * data error also shows a dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.VoterListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoterEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class VoterListStateCallback implements VoterListener {
    final ShowVoteVoterListActivity activity;

    VoterListStateCallback(ShowVoteVoterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        // Only the loading layout stays visible while the request is in progress.
        activity.contentLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.contentLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        activity.contentLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, mErrorCode, "我知道了");
    }

    @Override
    public void onVotersLoaded(String isHas, String recordStr, List<VoterEntity> voterList) {
        // Null and empty lists take the same path, which shows only the no-data layout.
        if (voterList != null && voterList.size() > 0) {
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.hasMoreData = isHas;
            activity.voteCountText.setText(recordStr);
            activity.voters.addAll(voterList);
            activity.voterAdapter.notifyDataSetChanged();

            // "0" marks the footer finished; any other value resets it and advances pageNumber for
            // the next request.
            if ("0".equals(isHas)) {
                activity.listView.showFooterFinished();
            } else {
                activity.listView.resetFooter();
                activity.pageNumber++;
            }
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            // Only this branch changes noDataLayout's visibility.
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
