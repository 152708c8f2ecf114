/*
 * Click listener that dismisses its dialog first and then forwards the click. The wrapped listener
 * therefore runs after the dismissal, and a null listener makes this dismiss-only.
 */
package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener1 implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;
    DialogDismissClickListener1(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
