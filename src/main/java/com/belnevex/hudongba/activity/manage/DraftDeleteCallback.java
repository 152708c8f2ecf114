/*
 * Handles the reply to deleting one draft in DraftActivity. The loading dialog is shown while the
 * request runs and is closed on every outcome. Errors show a dialog, and success either removes
 * the row or reloads the list.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class DraftDeleteCallback extends ResultCallbackAdapter {

    final DraftActivity activity;
    /**
     * Adapter index of the deleted draft, fixed when the callback is built.
     */
    final int position;

    DraftDeleteCallback(DraftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        handleDeleteSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    void handleDeleteSuccess(String result) {
        activity.loadingMore = true;
        activity.dismissLoadingDialog();
        //只剩不超过一条时重新加载列表
        if (activity.adapter.getItems().size() <= 1) {
            activity.loadDrafts();
        } else {
            activity.adapter.removeItem(position);
        }
    }
}
