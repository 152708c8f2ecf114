/*
 * Confirm-button handler for the open-form dialog of ToggleFormMenuListener: sends status "1" for
 * that promotion to PromotionListFragment.setFormStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class OpenFormMenuConfirmListener implements View.OnClickListener {
    final ToggleFormMenuListener parent;

    OpenFormMenuConfirmListener(ToggleFormMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.fragment.setFormStatus("1", parent.promotion);
        DialogHelper.dismissDialog();
    }
}
