/*
 * Confirm button of the dialog DeletePromotionListener opens. It deletes the promotion captured by
 * that listener through the fragment, then closes the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeletePromotionListener parent;

    ConfirmDeleteListener(DeletePromotionListener deletePromotionListener) {
        this.parent = deletePromotionListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Goes up two levels, DeletePromotionListener then its fragment field, to reach the
        // fragment's deletePromotion.
        this.parent.fragment.fragment.deletePromotion(this.parent.promotion);
        DialogHelper.dismissDialog();
    }
}
