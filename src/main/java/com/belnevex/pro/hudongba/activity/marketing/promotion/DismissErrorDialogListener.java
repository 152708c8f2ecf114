/*
 * Button of the deletion-error dialog raised by DeletePromotionRequestCallback; clicking it closes
 * that dialog through DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DismissErrorDialogListener implements View.OnClickListener {
    final DeletePromotionRequestCallback callback;

    DismissErrorDialogListener(DeletePromotionRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
