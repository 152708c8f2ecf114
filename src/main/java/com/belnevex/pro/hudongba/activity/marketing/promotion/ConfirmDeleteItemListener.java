/*
 * Confirm button of the per-row delete dialog that PromotionActionListener opens for items whose
 * status is "1". On click it asks the fragment to delete the promotion at the stored position,
 * then closes the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeleteItemListener implements View.OnClickListener {
    final PromotionActionListener outer;
    final int position;

    ConfirmDeleteItemListener(PromotionActionListener promotionActionListener, int i) {
        this.outer = promotionActionListener;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The position is resolved against the fragment's promotionList when the button is
        // pressed, not when the dialog was opened.
        this.outer.outer.deletePromotion(this.outer.outer.promotionList.get(this.position));
        DialogHelper.dismissDialog();
    }
}
