/*
 * Forwards a click to the dialog's confirmListener with the inputBox and leaves the dialog open;
 * nothing happens when that listener is null.
 */
package com.belnevex.hudongba.view;

import android.view.View;

/**
 * 回调但不关闭dialog
 */
class DialogCancelClickListener implements View.OnClickListener {

    final EditText2BtnDialog dialog;

    DialogCancelClickListener(EditText2BtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.confirmListener!=null){
            dialog.confirmListener.click(dialog.inputBox);
        }
    }
}
