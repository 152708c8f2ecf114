/*
 * Confirm handler for CopyPartyConfirmClickListener's dialog. It opens the edit page with the copy
 * flag set, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyPartyDialogListener implements View.OnClickListener {

    final CopyPartyConfirmClickListener parentListener;

    CopyPartyDialogListener(CopyPartyConfirmClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // Example: an edit URL ".../edit" opens as ".../edit?isCopy=1". The mode passed is "6",
        // where the plain edit listeners pass "4".
        HudongbaUtils.openWebViewSimple(parentListener.holder.fragment.getActivity(), parentListener.party.getEditUrl() + "?isCopy=1", "6");
        DialogHelper.dismissDialog();
    }
}
