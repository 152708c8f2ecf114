/*
 * Confirm action of the close-registration dialog built by RegistrationDialogToggleListener. It
 * records a tracking event, asks the fragment to set the party's registration status to "0", then
 * dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseRegistrationConfirmListener implements View.OnClickListener {

    final RegistrationDialogToggleListener parent;

    CloseRegistrationConfirmListener(RegistrationDialogToggleListener registrationDialogToggleListener) {
        this.parent = registrationDialogToggleListener;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.trackEvent("裂变活动列表-【关闭报名】点击量");
        parent.adapter.fragment.changePartyStatus("0",parent.party);
        DialogHelper.dismissDialog();
    }
}
