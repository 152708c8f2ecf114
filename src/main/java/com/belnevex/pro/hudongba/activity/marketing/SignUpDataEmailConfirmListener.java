/*
 * Confirm button of the email dialog opened from the export menu. It reads the dialog's text field
 * and shows a toast if the field is blank or not a valid address. Otherwise it requests the export
 * with code 2508 and that address, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class SignUpDataEmailConfirmListener implements View.OnClickListener {
    final SignUpDataMoreActionListener owner;

    SignUpDataEmailConfirmListener(SignUpDataMoreActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!HudongbaUtils.isNotBlank(DialogHelper.getEditInput())) {
            ToastUtils.showToast(owner.activity, "请输入邮箱");
        } else {
            if (HudongbaUtils.isValidEmail(DialogHelper.getEditInput())) {
                owner.activity.exportSignUpData("2508", DialogHelper.getEditInput());
                DialogHelper.dismissDialog();
            } else {
                ToastUtils.showToast(owner.activity, "请输入正确格式的邮箱地址");
            }
        }
    }
}
