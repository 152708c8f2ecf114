/*
 * Click listener holding the scan screen; its onClick has an empty body, so attached views react
 * to nothing.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

/**
 * 点击事件
 */
class ScanActivityClickListener implements View.OnClickListener {

    final ScanActivity scanActivity;

    ScanActivityClickListener(ScanActivity activity) {
        this.scanActivity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
