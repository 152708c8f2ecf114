/*
 * Confirm handler for CopyConfirmDialogClickListener's dialog. It opens the party's edit URL in
 * copy mode, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyUrlDialogListener implements View.OnClickListener {

    final CopyConfirmDialogClickListener parentListener;

    CopyUrlDialogListener(CopyConfirmDialogClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // Example: ".../edit" opens as ".../edit?isCopy=1" with mode "6". The edit listeners open
        // the URL unchanged with "4".
        HudongbaUtils.openWebViewSimple(parentListener.holder.fragment.getActivity(), parentListener.party.getEditUrl() + "?isCopy=1", "6");
        DialogHelper.dismissDialog();
    }
}
