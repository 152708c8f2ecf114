/*
 * Confirm-button handler for the delete dialog of DeletePromotionClickListener: passes the
 * promotion to deleteParty on its owner's fragment, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener3 implements View.OnClickListener {
    final DeletePromotionClickListener parent;

    DeleteConfirmListener3(DeletePromotionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.fragment.deleteParty(parent.promotion);
        DialogHelper.dismissDialog();
    }
}
