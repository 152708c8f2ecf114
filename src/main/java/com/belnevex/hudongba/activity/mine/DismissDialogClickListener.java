/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is stored
 * but the click does not use it.
 */
package com.belnevex.hudongba.activity.mine;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AllNoticeNewActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(AllNoticeNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
