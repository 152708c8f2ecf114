/*
 * On click, hides the soft keyboard, calls the dialog's cancelListener with the inputBox when one
 * is set, and then always dismisses the dialog.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘，回调后关闭dialog
 */
class DialogConfirmClickListener implements View.OnClickListener {

    final EditText2BtnDialog dialog;

    DialogConfirmClickListener(EditText2BtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Runs before dismiss, while inputBox still has a window token to hide the keyboard
            // from.
            imm.hideSoftInputFromWindow(dialog.inputBox.getWindowToken(),0);
        }

        if(dialog.cancelListener!=null){
            dialog.cancelListener.click(dialog.inputBox);
        }
        dialog.dismiss();
    }
}
