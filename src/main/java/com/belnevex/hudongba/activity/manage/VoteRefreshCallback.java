/*
 * Loads VoteActivity's options through a callback that, unlike VoteLoadCallback, drives the
 * loading and error layouts. onComplete sets isLoading and shows the loading layout. Both errors
 * clear isLoading and show the error layout; data errors also hide the option content, show an
 * error dialog and send four codes to passwordError. Success sets the mode, count and export
 * button as VoteLoadCallback does, appends the options, refreshes the adapter and broadcasts the
 * pv, uv and share counts.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.VoteOptionsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteOptionEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class VoteRefreshCallback implements VoteOptionsCallback {
    final VoteActivity activity;

    VoteRefreshCallback(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Each outcome callback below sets isLoading back to false.
        activity.isLoading = true;
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorString) {
        // Unlike onDataError, this leaves the option content view as it is.
        activity.isLoading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.isLoading = false;
        activity.optionContentView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
        // For these codes the error dialog is shown before passwordError is called.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode) || "10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onVoteOptions(List<VoteOptionEntity> options, String mode,
                              String totalCount, String pvCount, String uvCount,
                              String shareCount, String exportFlag, String exportName) {
        activity.exportName = exportName;
        activity.isLoading = false;
        activity.voteMode = mode;
        activity.voteCountText = totalCount;
        if ("1".equals(mode)) {
            activity.typeTextView.setText("单选");
        } else {
            activity.typeTextView.setText("多选");
        }
        activity.countTextView.setText(totalCount);
        // 控制导出按钮的显示
        if ("0".equals(exportFlag)) { // 为0时隐藏导出按钮
            activity.exportButton.setVisibility(View.GONE);
        } else {
            activity.exportButton.setVisibility(View.VISIBLE);
        }
        // Options are appended, not replaced, so voteOptions must be empty beforehand for a fresh
        // list; e.g. 3 existing plus 3 returned gives 6 entries.
        activity.voteOptions.addAll(options);
        // Visibility follows the combined list size, so earlier entries keep the content visible
        // even after an empty response.
        if (activity.voteOptions.size() > 0) {
            activity.optionContentView.setVisibility(View.VISIBLE);
        } else {
            activity.optionContentView.setVisibility(View.GONE);
        }
        // 通知数据变化，刷新界面
        activity.optionAdapter.notifyDataSetChanged();
        // The counts are broadcast as received, after the list has been redrawn.
        activity.sendCountBroadcast(pvCount, uvCount, shareCount);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
    }
}
