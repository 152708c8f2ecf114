/*
 * Closes the activity's smsDialog on click. The null check makes the click do nothing when no
 * dialog has been created yet.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final GroupWriteOffDetailActivity activity;

    DismissDialogClickListener2(GroupWriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
    }
}
