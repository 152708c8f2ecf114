/*
 * Handles the reply to a cancel-recommendation request sent by RecommendCancelConfirmListener, and
 * reaches the card-used activity through parent.parent.activity. Both error paths close the
 * loading dialog, but only a data error shows a failure toast. On success it shows a toast and
 * reloads the records.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class CancelRecommendCallback extends ResultCallbackAdapter {
    final RecommendCancelConfirmListener parent;

    CancelRecommendCallback(RecommendCancelConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        onCancelSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        parent.parent.activity.dismissLoadingDialog();
        parent.parent.activity.showToast("取消失败", 0);
    }

    @Override
    public void onNetError(String msg) {
        parent.parent.activity.dismissLoadingDialog();
    }

    public void onCancelSuccess(String result) {
        super.onComplete(result);
        parent.parent.activity.dismissLoadingDialog();
        parent.parent.activity.fromWhere = "1";
        parent.parent.activity.showToast("取消成功", 0);
        // Resetting pageIndex before loadRecords makes the reload start again at page 1 rather
        // than at the page reached by scrolling.
        parent.parent.activity.pageIndex = 1;
        parent.parent.activity.loadRecords(parent.parent.activity.pageIndex,
                parent.parent.activity.propId, parent.parent.activity.userPropId);
    }
}
