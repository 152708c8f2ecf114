/*
 * Handles the acknowledge button: it dismisses the popup, then sets the activity window alpha from
 * the 0.3 set at construction back to 1.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.View;

class InsuranceDialogDismissListener implements View.OnClickListener {

    final InsuranceDialog popup;
    final Activity activity;

    InsuranceDialogDismissListener(InsuranceDialog insuranceDialog, Activity context) {
        popup = insuranceDialog;
        activity = context;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.setWindowAlpha(activity, 1f);
    }
}
