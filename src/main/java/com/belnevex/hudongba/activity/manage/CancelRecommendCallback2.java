/*
 * Handles the reply to the request sent when a recommendation cancel is confirmed. It reaches the
 * record activity through the confirm listener and the item listener that listener holds. On
 * success it marks the activity for refresh, shows a toast and reloads records from page one. A
 * data error logs and shows a failure toast, while a network error only closes the loading dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class CancelRecommendCallback2 extends ResultCallbackAdapter {

    final CancelRecommendConfirmListener listener;

    CancelRecommendCallback2(CancelRecommendConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        handleCancelSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(DrillCardRecordActivity.TAG, "onDataError-cancel" + HudongbaUtils.toJson(error));
        listener.listener.activity.dismissLoadingDialog();
        listener.listener.activity.showToast("取消失败", 0);
    }

    @Override
    public void onNetError(String message) {
        listener.listener.activity.dismissLoadingDialog();
    }

    /**
     * Page is reset to 1 before the reload, so the records are requested again from the first page
     * rather than the page last reached.
     */
    void handleCancelSuccess(String result) {
        super.onComplete(result);
        LogUtils.log(DrillCardRecordActivity.TAG, "onComplete-cancel" + result);
        listener.listener.activity.refreshFlag = "1";
        listener.listener.activity.dismissLoadingDialog();
        listener.listener.activity.showToast("取消成功", 0);
        listener.listener.activity.page = 1;
        listener.listener.activity.loadRecords(listener.listener.activity.page, listener.listener.activity.propId, listener.listener.activity.userPropId);
    }
}
