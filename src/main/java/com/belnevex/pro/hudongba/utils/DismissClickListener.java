/*
 * Click listener that only dismisses the dialog it was built with. If that dialog is null, clicks
 * do nothing.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
