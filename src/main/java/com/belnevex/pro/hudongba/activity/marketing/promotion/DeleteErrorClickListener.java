/*
 * Button handler for the delete-error dialog that DeleteCallback2 shows. Pressing the button only
 * dismisses the dialog through DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteErrorClickListener implements View.OnClickListener {
    final DeleteCallback2 callback;

    DeleteErrorClickListener(DeleteCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
