/*
 * Confirm handler for taking a promotion down from the menu that opens above a row. It sends
 * status "0" for the stored promotion through the fragment, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ShelfOffConfirmListener implements View.OnClickListener {
    final ShelfToggleAboveListener shelfToggle;

    ShelfOffConfirmListener(ShelfToggleAboveListener shelfToggle) {
        this.shelfToggle = shelfToggle;
    }

    @Override
    public void onClick(View v) {
        shelfToggle.menuHelper.fragment.updateActivityStatus("0", shelfToggle.promotion);
        DialogHelper.dismissDialog();
    }
}
