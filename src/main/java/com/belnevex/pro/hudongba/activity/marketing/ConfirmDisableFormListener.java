/*
 * Confirm button of the closing dialog opened by FormToggleClickListener: it passes status "0" and
 * the promotion id to requestPromotionStatus, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDisableFormListener implements View.OnClickListener {
    final FormToggleClickListener parent;

    ConfirmDisableFormListener(FormToggleClickListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.requestPromotionStatus("0", this.parent.activity.promotionId);
        DialogHelper.dismissDialog();
    }
}
