/*
 * Network listener for a submission from PartyFormActivity. When the connection begins it shows
 * the loading dialog. Each outcome dismisses that dialog and then shows the server error dialog, a
 * network-error toast, or a success dialog.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyFormSubmitCallback extends BaseTransListener {
    final PartyFormActivity activity;

    PartyFormSubmitCallback(PartyFormActivity partyFormActivity) {
        this.activity = partyFormActivity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        this.activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(this.activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast("网络错误，请稍候重试！", 0);
    }

    @Override
    public void onEvent(Object obj) {
        this.activity.dismissLoadingDialog();
        // Success reuses this dialog helper, with a success message and the success icon.
        DialogUtils.showInvoiceSubmitFailed(this.activity, "吐槽成功", R.drawable.icon_submit_success);
    }
}
