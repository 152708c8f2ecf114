/*
 * OK button of the delete dialog raised by DeletePromotionMenuListener2: it hands that listener's
 * item to the fragment's updatePromotion, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePromotionActionListener implements View.OnClickListener {
    final DeletePromotionMenuListener2 confirmListener;

    DeletePromotionActionListener(DeletePromotionMenuListener2 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // The request is made before the dialog is dismissed.
        this.confirmListener.parent.fragment.updatePromotion(this.confirmListener.item);
        DialogHelper.dismissDialog();
    }
}
