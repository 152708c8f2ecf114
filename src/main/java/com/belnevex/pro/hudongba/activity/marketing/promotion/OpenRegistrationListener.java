/*
 * Confirm action of the open-registration dialog built by RegistrationToggleListener. It tracks
 * the click, requests status "1" through changePartyStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class OpenRegistrationListener implements View.OnClickListener {

    final RegistrationToggleListener parent;

    OpenRegistrationListener(RegistrationToggleListener registrationToggleListener) {
        this.parent = registrationToggleListener;
    }

    public void onClick(View v) {
        CommonUtils.trackEvent("裂变活动列表-【开启报名】点击量");
        parent.adapter.fragment.changePartyStatus("1",parent.party);
        DialogHelper.dismissDialog();
    }
}
