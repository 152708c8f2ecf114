/*
 * Click handler that dismisses the activity's current dialog, and does nothing when no dialog is
 * set.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final FissionSignUpDetailActivity activity;

    DismissDialogClickListener(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        // The null check keeps a click with no open dialog from throwing.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
