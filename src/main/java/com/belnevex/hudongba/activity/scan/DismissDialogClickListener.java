/*
 * Click handler that closes the registration activity's SMS dialog by calling dismiss on its
 * smsDialog field.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final RegisterMessageActivity activity;

    DismissDialogClickListener(RegisterMessageActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.smsDialog.dismiss();
    }
}
