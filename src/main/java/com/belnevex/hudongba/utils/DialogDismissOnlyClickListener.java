/*
 * Click listener that only dismisses the dialog it was built with, whichever view was clicked.
 */
package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnlyClickListener implements View.OnClickListener {
    final Dialog dialog;
    DialogDismissOnlyClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
