/*
 * Runs when the close confirmation is accepted: asks the fragment to close the row held by the
 * TogglePartyStateListener, using its decimal id and infoType, then dismisses the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmClosePartyListener implements View.OnClickListener {

    final TogglePartyStateListener toggle;

    ConfirmClosePartyListener(TogglePartyStateListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        toggle.parent.fragment.closeParty(String.valueOf(HudongbaUtils.base36ToLong(toggle.bean.getPromotionId36())), toggle.bean.getInfoType());
        DialogHelper.dismissDialog();
    }
}
