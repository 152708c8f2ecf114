/*
 * Applies a reload of vote options to VoteActivity's pull list. Both error paths reset the list's
 * state, and data errors also show an error dialog. Success stores the export name, mode and
 * total, ends the refresh, and sets the mode and count labels. It then replaces the options when
 * the response is non-empty and shows or hides the export button.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.VoteOptionsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteOptionEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class VoteLoadCallback implements VoteOptionsCallback {
    final VoteActivity activity;

    VoteLoadCallback(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String errorString) {
        activity.optionListView.resetState();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.optionListView.resetState();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onVoteOptions(List<VoteOptionEntity> options, String mode,
                              String totalCount, String pvCount, String uvCount,
                              String shareCount, String exportFlag, String exportName) {
        activity.exportName = exportName;
        activity.optionListView.cancelRefresh(); // 加载完成,取消刷新
        activity.voteMode = mode;
        activity.voteCountText = totalCount;
        // Mode "1" shows the single-choice label; any other value, including null since the
        // literal is the receiver, shows the multiple-choice one.
        if ("1".equals(mode)) {
            activity.typeTextView.setText("单选");
        } else {
            activity.typeTextView.setText("多选");
        }
        activity.countTextView.setText(totalCount);
        // An empty response keeps the options already shown instead of clearing them; e.g. 0 new
        // options leaves 5 old ones on screen.
        if (options.size() > 0) {
            activity.voteOptions.clear();
            activity.voteOptions.addAll(options);
            // 通知数据变化，刷新界面
            activity.optionAdapter.notifyDataSetChanged();
        }
        // Only the exact string "0" hides the button; null or any other value shows it.
        if ("0".equals(exportFlag)) { // 为0时隐藏导出按钮
            activity.exportButton.setVisibility(View.GONE);
        } else {
            activity.exportButton.setVisibility(View.VISIBLE);
        }
    }
}
