/*
 * Button handler of the email-sent tip: it dismisses the dialog given at construction first, then
 * leaves the password recovery page through the activity's exitWithAnimation.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;
import android.view.View;

/**
 * 邮件已发送的提示框：关闭提示并退出找回密码页面
 */
class TipDialogClickListener implements View.OnClickListener {
    final FindPswActivity activity;
    final Dialog dialog;

    TipDialogClickListener(FindPswActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.exitWithAnimation();
    }
}
