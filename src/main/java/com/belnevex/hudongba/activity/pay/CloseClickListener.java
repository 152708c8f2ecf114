/*
 * Finishes the scanning activity when its close control is clicked.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ScanCameraActivity activity;

    CloseClickListener(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
