/*
 * Receives the result of the password reset request for FindPswPhoneSetPswActivity. onComplete
 * shows the loading dialog, and each other callback dismisses it. Network errors toast a fixed
 * string, and data errors toast the server's errorContext. On success, a "重设成功" dialog is shown.
 * When it is dismissed, finishAllAndExit finishes every tracked activity except the two login
 * screens and then exits this activity with its animation.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.service.callback.FindPswCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultFindPswEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.DialogUtils;

//密码找回 重设密码
class FindPswResetCallback implements FindPswCallback{
    final FindPswPhoneSetPswActivity activity;

    FindPswResetCallback(FindPswPhoneSetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFindPsw(ResultFindPswEntity rfpe) {
        activity.dismissLoadingDialog();
        Dialog dialog = DialogUtils.showInvoiceSubmitFailed(activity, "重设成功", R.drawable.icon_submit_success);
        // The helper may return null. In that case no dismiss listener is attached, so no
        // activities are finished.
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> finishAllAndExit(dialog1));
        }
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    private void finishAllAndExit(DialogInterface dialog1) {
        for (Activity ac : MainApplication.activities) {
            // The match is on exact class, so only LoginByWechatActivity and LoginActivity
            // instances stay running. Every other entry in MainApplication.activities, subclasses
            // of those two included, is finished.
            if (ac.getClass().equals(LoginByWechatActivity.class) || ac.getClass().equals(LoginActivity.class)) {
            } else { ac.finish(); }
        }
        // Runs after the loop, so this activity's exit animation comes last.
        activity.exitWithAnimation();
    }
}
