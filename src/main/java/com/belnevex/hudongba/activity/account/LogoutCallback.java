/*
 * Drives the account cancellation request from AccountInfoActivity. A loading dialog is shown
 * while connecting. On success a confirmation dialog appears, and the page is closed with result
 * 10012 only when that dialog is dismissed, so the close waits for the user. Codes 10010 and 116
 * close the page at once with the same result; other data errors show an error dialog and network
 * errors show a hint dialog.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class LogoutCallback extends ResultCallbackAdapter {
    final AccountInfoActivity activity;

    LogoutCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        onLogoutSuccess((String) data);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        // These are the same two codes that AccountInfoLoadCallback treats as ending the page.
        if ("10010".equals(error.errorCode) || "116".equals(error.errorCode)) {
            HudongbaUtils.showToast(activity, error.errorContext, 1);
            activity.setResult(10012);
            activity.finish();
        } else {
            activity.showErrorDialog(error);
        }
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onLogoutSuccess(String result) {
        activity.dismissLoadingDialog();
        final Dialog dialog = DialogUtils.showInvoiceSubmitFailed(activity, "注销成功", R.drawable.icon_submit_success);
        // If DialogUtils returns null, no listener is attached, so the page stays open and no
        // result is set.
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> {
                activity.setResult(10012);
                activity.finish();
            });
        }
    }
}
