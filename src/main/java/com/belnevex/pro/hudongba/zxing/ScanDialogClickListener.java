/*
 * Click listener for the button of the camera-permission-denied dialog on the scan screen; it
 * keeps the ScanActivity it was built with.
 */
package com.belnevex.pro.hudongba.zxing;

import android.view.View;

class ScanDialogClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanDialogClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
