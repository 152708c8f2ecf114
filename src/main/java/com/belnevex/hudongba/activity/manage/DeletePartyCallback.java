/*
 * Handles the server reply to deleting one party from ManagerPartyListActivity's list. The
 * position captured at construction picks the row to drop. A modal loading dialog covers the
 * request from onBeginConnect until one of the three outcome methods closes it.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ActionCompletedListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 删除活动回调
 */
class DeletePartyCallback implements ActionCompletedListener {
    final ManagerPartyListActivity activity;
    final int position;

    DeletePartyCallback(ManagerPartyListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onActionCompleted() {
        activity.dismissLoadingDialog();
        activity.adapter.removeItem(position);
        // Removing the last visible row would leave an empty page, so the list is fetched again
        // instead.
        if (activity.adapter.getItems().size() == 0) {
            activity.loadData(false);
        }
        // lastTag is the tag the list callbacks store from the server. Each deletion lowers it by
        // one while it is positive, e.g. "5" becomes "4", and "0" stays "0".
        if (Integer.valueOf(activity.lastTag).intValue() > 0) {
            activity.lastTag = String.valueOf(Integer.valueOf(activity.lastTag).intValue() - 1);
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
