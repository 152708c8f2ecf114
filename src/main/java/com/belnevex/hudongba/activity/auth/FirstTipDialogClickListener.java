/*
 * Handles a tap in CompanyAuthenticationDialog. It starts taking a photo for the slot given by
 * position, marks the activity as uploading, and closes the dialog.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.view.CompanyAuthenticationDialog;

class FirstTipDialogClickListener implements View.OnClickListener {
    final ApplyAuthenticationFirstTipActivity activity;
    final int position;
    final CompanyAuthenticationDialog dialog;

    FirstTipDialogClickListener(ApplyAuthenticationFirstTipActivity activity, int position, CompanyAuthenticationDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto(position);
        // The flag is set only after takePhoto has been called, and before the dialog closes.
        activity.uploading = true;
        dialog.dismiss();
    }
}
