/*
 * Runs when the open confirmation is accepted. A row whose status string is "8" gets a one-button
 * notice that the event has ended, and the confirmation dialog stays open. Any other row is opened
 * through the fragment with its decimal id and infoType, and then the dialog is dismissed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmOpenPartyListener implements View.OnClickListener {

    final TogglePartyStateListener toggle;

    ConfirmOpenPartyListener(TogglePartyStateListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if ("8".equals(toggle.bean.getStatus())) {
            DialogUtils.showOneButtonLayoutDialog(toggle.parent.fragment.getActivity(), "活动已结束无法开启", "提示", "知道了", null);
        } else {
            toggle.parent.fragment.openParty(String.valueOf(HudongbaUtils.base36ToLong(toggle.bean.getPromotionId36())), toggle.bean.getInfoType());
            DialogHelper.dismissDialog();
        }
    }
}
