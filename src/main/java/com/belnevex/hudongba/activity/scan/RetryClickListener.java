/*
 * Click handler for the data-error dialog built by ScanResultCallback; a tap calls restartPreview
 * on that callback's ScanActivity.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ScanResultCallback owner;

    RetryClickListener(ScanResultCallback resultCallback) {
        this.owner = resultCallback;
    }

    @Override
    public void onClick(View v) {
        owner.activity.restartPreview();
    }
}
