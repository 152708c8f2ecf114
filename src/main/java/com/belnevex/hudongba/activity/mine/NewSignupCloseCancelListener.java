/*
 * Cancel button of the close dialog for subscription type "2". It puts the switch back on without
 * sending any request.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class NewSignupCloseCancelListener implements View.OnClickListener {
    final NewSignupSwitchListener parent;

    NewSignupCloseCancelListener(NewSignupSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // This is set before setChecked so that a re-run of the switch callback sees stateTwo 1
        // and sends no subscribe request.
        parent.activity.stateTwo = 1;
        parent.activity.switchMessage2.setChecked(true);
        DialogHelper.dismissCenterDialog();
    }
}
