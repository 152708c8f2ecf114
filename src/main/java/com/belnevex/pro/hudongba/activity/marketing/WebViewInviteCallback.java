/*
 * Handles the invite request of WebViewActivity. A non-empty reply opens the reward dialog with
 * the invite2_dialog layout, and its confirm and create buttons get listeners that read this
 * callback's activity and templateId.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class WebViewInviteCallback extends ResultCallbackAdapter {

    WebViewInviteCallback(WebViewActivity activity, String templateId) {
        this.activity = activity;
        this.templateId = templateId;
    }

    /**
     * Package-visible so the two button listeners can read them through this callback.
     */
    final WebViewActivity activity;
    final String templateId;

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        showInviteDialog(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        ToastUtils.showToast(activity, errorEntity.errorDescribe);
    }

    @Override
    public void onNetError(String msg) {
    }

    public void showInviteDialog(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + jsonResult);
        // super.onComplete and the log call run before this check, so an empty reply is logged but
        // opens nothing. Data errors show errorDescribe in a toast; network errors are ignored.
        if (HudongbaUtils.isNullOrEmpty(jsonResult)) {
            return;
        }
        DialogHelper.showRewardDialog(activity, "2", jsonResult, R.layout.invite2_dialog,
                null, new WebViewInviteConfirmClickListener(this),
                new WebViewInviteCreateClickListener(this));
    }
}
