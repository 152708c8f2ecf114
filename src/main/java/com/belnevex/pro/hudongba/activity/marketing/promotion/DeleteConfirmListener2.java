/*
 * Confirm handler for the delete dialog raised by PromotionItemClickListener: it deletes the
 * promotion at the stored position, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener2 implements View.OnClickListener {
    final PromotionItemClickListener itemClick;
    final int position;

    DeleteConfirmListener2(PromotionItemClickListener itemClick, int position) {
        this.itemClick = itemClick;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bean is fetched from promotionList by position when confirm is pressed, so position
        // must still index the same item in that list at that moment.
        itemClick.fragment.deleteParty(itemClick.fragment.promotionList.get(position));
        DialogHelper.dismissDialog();
    }
}
