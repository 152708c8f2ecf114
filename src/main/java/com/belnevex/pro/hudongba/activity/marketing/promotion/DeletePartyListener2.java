/*
 * Calls loadPartyDetail with holder.party on the fragment found at holder.holder, then closes the
 * dialog. Both values are read from a DeleteLotteryClickListener instance.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeletePartyListener2 implements View.OnClickListener {
    private final DeleteLotteryClickListener holder;

    DeletePartyListener2(DeleteLotteryClickListener holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        holder.holder.fragment.loadPartyDetail(holder.party);
        DialogHelper.dismissDialog();
    }
}
