/*
 * Handles the server reply for a shop demand request. It shows and hides the loading dialog, shows
 * errors in dialogs, and on success returns the entered supplier and demand details to the calling
 * screen.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ShopDemandCallback extends ResultCallbackAdapter {
    final ShopDemandActivity activity;

    ShopDemandCallback(ShopDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object obj) {
        // Success goes straight to finishWithResult, which closes the loading dialog itself.
        finishWithResult((String) obj);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        activity.dismissLoadingDialog();
        // On errors the page stays open so the user can retry.
        activity.showErrorDialog(mErrorMessage);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void finishWithResult(String result) {
        activity.dismissLoadingDialog();
        Intent intent = new Intent();
        // The extras are read from the activity's fields at finish time, so the budget is whatever
        // ShopDemandBudgetWatcher last stored.
        intent.putExtra("supplierCode", activity.supplierCode);
        intent.putExtra("demandRemark", activity.demandRemark);
        intent.putExtra("budget", activity.budget);
        intent.putExtra("supplierMobile", activity.supplierMobile);
        // Result code 10119 is what the calling screen must check to read these extras.
        activity.setResult(10119, intent);
        activity.finishAnimRightOut();
    }
}
