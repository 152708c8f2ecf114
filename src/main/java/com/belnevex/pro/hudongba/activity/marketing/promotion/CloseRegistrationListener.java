/*
 * Confirm action of the close-registration dialog built by RegistrationToggleListener. It tracks
 * the click, requests status "0" for the party through changePartyStatus, then dismisses the
 * dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseRegistrationListener implements View.OnClickListener {

    final RegistrationToggleListener parent;

    CloseRegistrationListener(RegistrationToggleListener registrationToggleListener) {
        this.parent = registrationToggleListener;
    }

    public void onClick(View v) {
        CommonUtils.trackEvent("裂变活动列表-【关闭报名】点击量");
        parent.adapter.fragment.changePartyStatus("0",parent.party);
        DialogHelper.dismissDialog();
    }
}
