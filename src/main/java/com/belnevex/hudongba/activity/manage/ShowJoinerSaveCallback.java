/*
 * Saves whether an event shows its sign-up list, and reports the outcome on SetShowJoinerActivity.
 * The call shows a loading dialog when it begins, and every outcome dismisses it. On an error it
 * sets the switch back to !hideJoin, which undoes the toggle the user just made, and then shows an
 * error dialog. On success it shows a "modified" dialog. When that dialog is dismissed, the
 * activity's result is set to code 12345 with isHideJoin.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;

class ShowJoinerSaveCallback extends ResultCallbackAdapter {
    final SetShowJoinerActivity activity;
    final SwitchButton switchButton;
    final boolean hideJoin;

    ShowJoinerSaveCallback(SetShowJoinerActivity activity, SwitchButton switchButton, boolean hideJoin) {
        this.activity = activity;
        this.switchButton = switchButton;
        this.hideJoin = hideJoin;
    }

    @Override
    public void onComplete(Object obj) {
        String jsonResult = (String) obj;
        // The server response is passed along, but the dialog text does not depend on it.
        showSuccessDialog(jsonResult);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        activity.dismissLoadingDialog();
        //resume switch state
        switchButton.setChecked(!hideJoin);
        activity.showErrorDialog(mErrorCode);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        switchButton.setChecked(!hideJoin);
        activity.showHintDialog(R.string.send_error_later);
    }

    public void showSuccessDialog(String errorDesc) {
        activity.dismissLoadingDialog();
        // If this returns null, no dismiss listener is attached and the activity result is never
        // set.
        Dialog sucDialog = DialogUtils.showInvoiceSubmitFailed(activity, "修改成功", R.drawable.icon_submit_success);

        if (sucDialog != null) {
            // 设置dialog消失监听
            boolean isHide = hideJoin;
            sucDialog.setOnDismissListener(dialog -> saveHideJoinResult(isHide, dialog));
        }
    }

    /**
     * 保存是否显示报名的结果
     */
    private void saveHideJoinResult(boolean isHide, DialogInterface dialog) {
        Intent intent = new Intent();
        String isHideJoin;
        if (isHide) {
            // The value is inverted: hideJoin true gives "0", and false gives "1".
            isHideJoin = "0";
        } else {
            isHideJoin = "1";
        }
        intent.putExtra("isHideJoin", isHideJoin);
        // Only the result is set; the activity is left open.
        activity.setResult(12345, intent);
    }
}
