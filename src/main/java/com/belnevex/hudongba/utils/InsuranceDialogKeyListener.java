/*
 * Reports back-key events on the popup content as handled without dismissing anything; every other
 * key is returned unhandled.
 */
package com.belnevex.hudongba.utils;

import android.view.KeyEvent;
import android.view.View;

class InsuranceDialogKeyListener implements View.OnKeyListener {
    final InsuranceDialog popup;

    InsuranceDialogKeyListener(InsuranceDialog insuranceDialog) {
        popup = insuranceDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
