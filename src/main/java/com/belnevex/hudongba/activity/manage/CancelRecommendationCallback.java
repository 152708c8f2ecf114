/*
 * Handles the server reply to cancelling a recommendation card, reaching
 * RecommendationRecordActivity through the click listener's owner chain. On success it hides the
 * loading dialog, sets refreshFlag to "1", shows a success toast and reloads records from page 1.
 * A data error shows a failure toast. A network error only hides the dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class CancelRecommendationCallback extends ResultCallbackAdapter {
    final CancelRecommendationClickListener owner;

    CancelRecommendationCallback(CancelRecommendationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object data) {
        // The adapter hands over raw data, which is cast to String for onResult.
        onResult((String) data);
    }

    public void onResult(String data) {
        super.onComplete(data);
        LogUtils.log(RecommendationRecordActivity.TAG, "onComplete-cancel" + data);
        owner.owner.activity.dismissLoadingDialog();
        owner.owner.activity.refreshFlag = "1";
        owner.owner.activity.showToast("取消成功", 0);
        // Paging restarts at page 1 before the reload, so later load-more calls count on from
        // there.
        owner.owner.activity.pageNum = 1;
        owner.owner.activity.loadRecords(
                owner.owner.activity.pageNum, owner.owner.activity.propId,
                owner.owner.activity.userPropId);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(RecommendationRecordActivity.TAG, "onDataError-cancel" + HudongbaUtils.toJson(errorEntity));
        owner.owner.activity.dismissLoadingDialog();
        owner.owner.activity.showToast("取消失败", 0);
    }

    @Override
    public void onNetError(String error) {
        owner.owner.activity.dismissLoadingDialog();
    }

    @Override
    public void onBeginConnect() {

    }
}
