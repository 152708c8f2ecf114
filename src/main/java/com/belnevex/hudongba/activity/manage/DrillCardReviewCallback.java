/*
 * Handles the server's answer to a drill-card review submission. Every outcome first dismisses the
 * activity's loading dialog and then shows a result dialog. On success the dialog offers copying
 * the account name and opening WeChat, or closing the screen. Both error dialogs get dismiss
 * listeners whose onClick does nothing.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class DrillCardReviewCallback extends ResultCallbackAdapter {
    final UsedDrillCardActivity activity;

    DrillCardReviewCallback(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String jsonResult = (String) obj;
        handleReviewResult(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        LogUtils.log(UsedDrillCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(mErrorCode));
        activity.dismissLoadingDialog();
        // The message shown is errorDescribe taken from the server error entity.
        DialogUtils.showUsedRecommendResult(activity, "", mErrorCode.errorDescribe, "我知道了", 
                new ReviewErrorDismissListener(this));
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        // A network error always shows the same fixed message, whatever errorMsg holds.
        DialogUtils.showUsedRecommendResult(activity, "", "网络错误，请稍后再试", "我知道了", 
                new ReviewNetErrorDismissListener(this));
    }

    public void handleReviewResult(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(UsedDrillCardActivity.TAG, "onComplete" + jsonResult);
        activity.dismissLoadingDialog();
        // The text includes an HTML font tag, so the dialog is expected to render markup; the two
        // listeners are the copy button and the finish button.
        DialogUtils.showUsedDrillCardDialog(activity, 
                "审核结果将在1-2个工作日内完成，微信关注\n<font color='#0099E9'>“示例商户助手”</font>公众号，实时接收审核结果", 
                new CopyWechatClickListener(this), 
                new ReviewFinishClickListener(this));
    }

    @Override
    public void onBeginConnect() {
    }
}
