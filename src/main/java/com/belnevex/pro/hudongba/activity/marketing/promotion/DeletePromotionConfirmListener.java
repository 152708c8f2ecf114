/*
 * Confirm handler for the delete dialog from PromotionItemClickListener4. It looks the promotion
 * up by position, deletes it and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePromotionConfirmListener implements View.OnClickListener {

    final PromotionItemClickListener4 clickListener;
    /**
     * Index into fragment.promotionList taken when the dialog opened; the list must still hold
     * that item at confirm time, or get returns another row or throws.
     */
    final int position;

    DeletePromotionConfirmListener(PromotionItemClickListener4 promotionItemClickListener, int i) {
        this.clickListener = promotionItemClickListener;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.fragment.deletePromotion(this.clickListener.fragment.promotionList.get(this.position));
        DialogHelper.dismissDialog();
    }
}
