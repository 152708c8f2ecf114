package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyManagerCallback implements PartyListCallback {

    final PartyManagerActivity activity;

    PartyManagerCallback(PartyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Shows the loading dialog; every outcome dismisses it before acting.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();

        // Data errors open a dialog, while network errors only show a toast.
        DialogUtils.showErrorHintNew(activity, resultErrorEntity, "我知道了");
    }

    @Override
    public void onParty(PartyEntity partyEntity) {
        activity.dismissLoadingDialog();
        // Only a successful load reaches dispatchRelease.
        activity.dispatchRelease(partyEntity);
    }
}
