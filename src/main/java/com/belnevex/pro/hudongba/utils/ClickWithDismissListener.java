/*
 * Click listener that dismisses its dialog first and then forwards the click to an optional
 * wrapped listener.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class ClickWithDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    ClickWithDismissListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With a null listener the click only dismisses the dialog.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
