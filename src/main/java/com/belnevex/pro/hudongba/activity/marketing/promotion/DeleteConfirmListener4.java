/*
 * Button listener for the delete-error dialog that DeleteCallback shows. A tap dismisses the
 * dialog through DialogHelper and does nothing else.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener4 implements View.OnClickListener {

    final DeleteCallback callback;

    DeleteConfirmListener4(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
