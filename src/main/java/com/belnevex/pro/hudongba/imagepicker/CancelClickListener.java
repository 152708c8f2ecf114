/*
 * Click handler for the select dialog's cancel button: it notifies the dialog's optional cancel
 * listener, then dismisses the dialog either way.
 */
package com.belnevex.pro.hudongba.imagepicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SelectDialog dialog;

    CancelClickListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener!=null){
            dialog.cancelListener.onCancel(v);
        }
        dialog.dismiss();
    }
}
