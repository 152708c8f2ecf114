/*
 * Confirm-button handler for DeleteMenuListener's dialog: calls
 * PromotionListFragment.deletePromotion, which sends the promotion's id with a
 * DeletePromotionCallback, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteMenuConfirmListener implements View.OnClickListener {
    final DeleteMenuListener parent;

    DeleteMenuConfirmListener(DeleteMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.fragment.deletePromotion(parent.promotion);
        DialogHelper.dismissDialog();
    }
}
