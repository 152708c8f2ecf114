/*
 * Confirm handler for putting a promotion up from the menu that opens above a row. It asks the
 * fragment to set status "1" for the stored promotion, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ShelfOnConfirmListener implements View.OnClickListener {
    final ShelfToggleAboveListener shelfToggle;

    ShelfOnConfirmListener(ShelfToggleAboveListener shelfToggle) {
        this.shelfToggle = shelfToggle;
    }

    @Override
    public void onClick(View v) {
        shelfToggle.menuHelper.fragment.updateActivityStatus("1", shelfToggle.promotion);
        DialogHelper.dismissDialog();
    }
}
