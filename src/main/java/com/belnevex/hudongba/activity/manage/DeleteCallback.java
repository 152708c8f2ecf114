package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ActionCompletedListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;

/**
 * 删除活动回调: the row at the position captured when the delete was asked for goes.
 */
class DeleteCallback implements ActionCompletedListener {
    final ManagerPartyActivity activity;
    final int position;
    final ResultManagePostEntityNew party;

    DeleteCallback(ManagerPartyActivity activity, int position, ResultManagePostEntityNew party) {
        this.activity = activity;
        this.position = position;
        this.party = party;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onActionCompleted() {
        activity.dismissLoadingDialog();
        activity.adapter.removeItem(position);
        // The last row gone: the list is loaded again, so the empty view or the next rows show.
        if (activity.adapter.getData().size() == 0) {
            activity.loadData(false);
        }
        activity.showToast("已删除", Toast.LENGTH_LONG);
    }

    @Override
    public void onNetError(String errorCode) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }
}
