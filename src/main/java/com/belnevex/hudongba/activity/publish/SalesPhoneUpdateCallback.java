/*
 * Handles the sales phone change request sent from PartyContactLabelView. The loading dialog shows
 * when the connection begins, and the errors dismiss it and show a hint dialog. onComplete
 * forwards to onSalesPhoneSaved, which stores the submitted phone in the owner, shows it in the
 * label and notifies the owner's listener.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class SalesPhoneUpdateCallback extends ResultCallbackAdapter {
    final PartyContactLabelView owner;
    final String phone;

    SalesPhoneUpdateCallback(PartyContactLabelView owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onComplete(Object obj) {
        // The payload is cast to String and passed on, but onSalesPhoneSaved applies the phone
        // kept from construction.
        onSalesPhoneSaved((String) obj);
    }

    @Override
    public void onBeginConnect() {
        DialogUtils.showLoading(this.owner.activity, false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        DialogUtils.dismissLoading(this.owner.activity);
        DialogUtils.showErrorHintNew(this.owner.activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        DialogUtils.dismissLoading(this.owner.activity);
        DialogUtils.showErrorHintRes(this.owner.activity, R.string.send_error_later, "我知道了");
    }

    public void onSalesPhoneSaved(String result) {
        DialogUtils.dismissLoading(this.owner.activity);
        this.owner.contactMobile = this.phone;
        // salesPhoneLabel is set only in modify mode, which is the only mode that opens the dialog
        // sending this request.
        this.owner.salesPhoneLabel.setText(this.owner.contactMobile);
        if (this.owner.listener != null) {
            this.owner.listener.onContactChanged(this.owner.contactMobile, this.owner.contactService);
        }
    }
}
