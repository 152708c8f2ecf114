/*
 * Click handler for the single button of the delete-error dialog that DeletePartyCallback2 opens;
 * a click only dismisses the current dialog through DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteDialogListener2 implements View.OnClickListener {
    final DeletePartyCallback2 callback;

    DeleteDialogListener2(DeletePartyCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
