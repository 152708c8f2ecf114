/*
 * Dismisses the dialog, then closes the page with its finish animation.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Dismisses the dialog and closes the page.
 */
class RefreshFallbackClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    RefreshFallbackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes.
        DialogHelper.dismissDialog();
        activity.finishWithAnimation();
    }
}
