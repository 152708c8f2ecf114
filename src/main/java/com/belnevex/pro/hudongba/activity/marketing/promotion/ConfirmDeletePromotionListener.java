/*
 * Confirm handler for the delete dialog opened by DeletePromotionListener2. It asks the fragment
 * to delete the bean captured when the menu was built, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeletePromotionListener implements View.OnClickListener {

    final DeletePromotionListener2 deleteListener;

    ConfirmDeletePromotionListener(DeletePromotionListener2 deletePromotionListener2) {
        this.deleteListener = deletePromotionListener2;
    }

    @Override
    public void onClick(View view) {
        this.deleteListener.menuListener.fragment.deletePromotion(this.deleteListener.bean);
        DialogHelper.dismissDialog();
    }
}
