/*
 * Confirm action for reopening lottery sign-up. It sends status "1" for the held bean to
 * changePartyStatus, then dismisses the dialog; ToggleLotterySignupListener offers this only when
 * the state is "0".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class EnableLotterySignupListener implements View.OnClickListener {
    final private ToggleLotterySignupListener holder;

    EnableLotterySignupListener(ToggleLotterySignupListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.fragment.changePartyStatus("1", holder.bean);
        DialogHelper.dismissDialog();
    }
}
