/*
 * Receives the later pages of the voter list. It appends each page to the activity's voters and
 * redraws the list. It then either marks the footer finished or moves pageNumber on to the next
 * page.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.VoterListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoterEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class VoterListCallback implements VoterListener {
    final ShowVoteVoterListActivity activity;

    VoterListCallback(ShowVoteVoterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        // A failed page only resets the footer; pageNumber stays the same, so the next try asks
        // for the same page.
        activity.listView.resetFooter();
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, mErrorCode, "我知道了");
    }

    @Override
    public void onVotersLoaded(String isHas, String recordStr, List<VoterEntity> voterList) {
        activity.hasMoreData = isHas;
        activity.voteCountText.setText(recordStr);
        activity.voters.addAll(voterList);
        activity.voterAdapter.notifyDataSetChanged();

        // "0" means there are no more pages; any other value advances the page, so a loaded page 1
        // with isHas "1" sets pageNumber to 2.
        if ("0".equals(isHas)) {
            activity.listView.showFooterFinished();
        } else {
            activity.listView.resetFooter();
            activity.pageNumber++;
        }
    }
}
