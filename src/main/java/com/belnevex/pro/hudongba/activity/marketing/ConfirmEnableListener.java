/*
 * Confirm button of the opening dialog opened by ToggleActivityClickListener: it passes status "1"
 * and the promotion id to requestPromotionStatus, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmEnableListener implements View.OnClickListener {
    final ToggleActivityClickListener parent;

    ConfirmEnableListener(ToggleActivityClickListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onClick(View v) {
        parent.activity.requestPromotionStatus("1", parent.activity.promotionId);
        DialogHelper.dismissDialog();
    }
}
