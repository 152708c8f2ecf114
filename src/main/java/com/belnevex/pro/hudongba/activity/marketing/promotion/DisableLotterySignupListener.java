/*
 * Confirm action for closing lottery sign-up. It passes "0", the state ToggleLotterySignupListener
 * reads as closed, to changePartyStatus, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DisableLotterySignupListener implements View.OnClickListener {
    final private ToggleLotterySignupListener holder;

    DisableLotterySignupListener(ToggleLotterySignupListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.fragment.changePartyStatus("0", holder.bean);
        DialogHelper.dismissDialog();
    }
}
