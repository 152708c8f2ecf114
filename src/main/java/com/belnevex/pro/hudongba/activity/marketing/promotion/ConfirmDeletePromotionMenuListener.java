/*
 * Confirm handler for the delete dialog opened by DeletePromotionMenuListener. It asks the
 * fragment to delete the bean captured when the menu was built, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeletePromotionMenuListener implements View.OnClickListener {

    final DeletePromotionMenuListener deleteListener;

    ConfirmDeletePromotionMenuListener(DeletePromotionMenuListener deletePromotionMenuListener) {
        this.deleteListener = deletePromotionMenuListener;
    }

    @Override
    public void onClick(View view) {
        this.deleteListener.menuListener.fragment.deletePromotion(this.deleteListener.bean);
        DialogHelper.dismissDialog();
    }
}
