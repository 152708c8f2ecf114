/*
 * Handles a dialog click on VerifyEmailActivity: it dismisses the dialog first, then calls
 * finishPage, so the dialog is not left attached to a closing page.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;
import android.view.View;

class VerifyEmailDialogClickListener implements View.OnClickListener {
    final VerifyEmailActivity activity;
    final Dialog dialog;

    VerifyEmailDialogClickListener(VerifyEmailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishPage();
    }
}
