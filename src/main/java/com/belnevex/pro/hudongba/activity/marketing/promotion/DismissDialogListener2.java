/*
 * Button of the error dialog that DeletePromotionCallback.onDataError shows; pressing it closes
 * the shared dialog and does nothing else.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DismissDialogListener2 implements View.OnClickListener {
    final DeletePromotionCallback parent;

    DismissDialogListener2(DeletePromotionCallback deletePromotionCallback) {
        this.parent = deletePromotionCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
