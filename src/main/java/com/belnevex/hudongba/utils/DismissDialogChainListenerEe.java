/*
 * Click listener that dismisses its dialog and then passes the same click on to an optional second
 * listener.
 */
package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class DismissDialogChainListenerEe implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissDialogChainListenerEe(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the forwarded listener runs; a null listener only closes it.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
