/*
 * Button for WriteOffCallback3's error dialog: it only dismisses the dialog, and the write-off
 * screen stays open.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ErrorDialogListener implements View.OnClickListener {
    final WriteOffCallback3 parent;

    ErrorDialogListener(WriteOffCallback3 parent2) {
        this.parent = parent2;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
