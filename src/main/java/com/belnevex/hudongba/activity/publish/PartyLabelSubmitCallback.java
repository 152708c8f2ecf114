/*
 * Handles the result of the feedback request sent by PartyLabelSureListener. The loading dialog
 * shows when the connection begins and is dismissed on every outcome, before an error dialog, a
 * network toast or the success dialog appears.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyLabelSubmitCallback extends BaseTransListener {
    /**
     * The activity is reached through this listener's activity field, not stored separately.
     */
    final PartyLabelSureListener listener;

    PartyLabelSubmitCallback(PartyLabelSureListener partyLabelSureListener) {
        this.listener = partyLabelSureListener;
    }

    @Override
    public void onBeginConnect() {
        this.listener.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        this.listener.activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(this.listener.activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.listener.activity.dismissLoadingDialog();
        this.listener.activity.showToast("网络错误，请稍候重试！", 0);
    }

    @Override
    public void onEvent(Object obj) {
        this.listener.activity.dismissLoadingDialog();
        DialogUtils.showInvoiceSubmitFailed(this.listener.activity, "吐槽成功", R.drawable.icon_submit_success);
    }
}
