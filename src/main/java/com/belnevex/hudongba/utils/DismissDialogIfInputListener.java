/*
 * Click listener that closes the dialog only when the static note-name field on DialogUtils holds
 * text that is not blank. It always forwards the click afterwards.
 */
package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class DismissDialogIfInputListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissDialogIfInputListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // That field must already be set before any click. Input of only spaces keeps the dialog
        // open.
        if (HudongbaUtils.isNotBlank(DialogUtils.noteNameInput.getText().toString().trim())) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
