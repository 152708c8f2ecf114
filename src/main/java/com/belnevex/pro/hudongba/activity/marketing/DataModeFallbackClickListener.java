/*
 * Asks the web page for its data in preview or post mode, chosen by fromType, and then dismisses
 * the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Asks the page for its data in preview or post mode.
 */
class DataModeFallbackClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    DataModeFallbackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "6" selects preview and "4" selects post; any other fromType leaves activity.type
        // unchanged and sends that value.
        if (activity.fromType.equals("6")) {
            activity.type = "preview";
        } else if (activity.fromType.equals("4")) {
            activity.type = "post";
        }
        activity.callJs("javascript:ProJsForApp.getData(\"" + activity.type + "\")");
        DialogHelper.dismissDialog();
    }
}
