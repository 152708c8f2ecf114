package com.belnevex.hudongba.activity.scan;

import android.view.View;

class ScanClickListener implements View.OnClickListener {

    final ScanActivity activity;

    ScanClickListener(ScanActivity act) {
        activity = act;
    }

    /**
     * Delegates to ScanActivity.restartPreview, which is also called after a scan result opens the
     * next page.
     */
    @Override
    public void onClick(View v) {
        activity.restartPreview();
    }
}
