/*
 * Confirm handler for the copy prompt from the menu that opens above a row. It opens the
 * promotion's edit URL plus "?isCopy=1" in a web view, then dismisses the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyConfirmListener implements View.OnClickListener {
    final CopyDialogListener copyDialog;

    CopyConfirmListener(CopyDialogListener copyDialog) {
        this.copyDialog = copyDialog;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.openWebViewSimple(copyDialog.menuHelper.fragment.getActivity(),
                copyDialog.promotion.getEditUrl() + "?isCopy=1", "6");
        DialogHelper.dismissDialog();
    }
}
