/*
 * Confirm-button handler for the close-form dialog opened from ToggleFormMenuListener: sends
 * status "0" for that promotion to PromotionListFragment.setFormStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseFormMenuConfirmListener implements View.OnClickListener {
    final ToggleFormMenuListener parent;

    CloseFormMenuConfirmListener(ToggleFormMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.fragment.setFormStatus("0", parent.promotion);
        DialogHelper.dismissDialog();
    }
}
