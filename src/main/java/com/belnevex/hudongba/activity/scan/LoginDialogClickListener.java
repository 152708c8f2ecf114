/*
 * Button handler for the dialog ScanLoginCallback shows on key "1": a click closes the scan-login
 * screen with its right-out exit.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

class LoginDialogClickListener implements View.OnClickListener {
    final ScanLoginCallback parent;

    LoginDialogClickListener(ScanLoginCallback scanLoginCallback) {
        this.parent = scanLoginCallback;
    }

    @Override
    public void onClick(View view) {
        parent.activity.finishAnimRightOut();
    }
}
