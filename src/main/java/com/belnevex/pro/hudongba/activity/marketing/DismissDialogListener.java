/*
 * Closes the activity's SMS dialog when clicked. The null check lets a click before any dialog
 * exists do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final WriteOffDetailActivity activity;

    DismissDialogListener(WriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
    }
}
