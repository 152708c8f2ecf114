/*
 * Click handler for a dialog button in ChangeEmailActivity. It dismisses the dialog, finishes each
 * non-null activity in MainApplication.activities, then closes ChangeEmailActivity with its exit
 * animation.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.belnevex.hudongba.app.MainApplication;

class ExitDialogClickListener implements View.OnClickListener {
    final ChangeEmailActivity activity;

    final Dialog dialog;

    ExitDialogClickListener(ChangeEmailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        for (Activity i : MainApplication.activities) {
            // Null entries in the shared list are skipped instead of stopping the loop.
            if (i != null) {
                i.finish();
            }
        }
        activity.closeWithAnimation();
    }
}
