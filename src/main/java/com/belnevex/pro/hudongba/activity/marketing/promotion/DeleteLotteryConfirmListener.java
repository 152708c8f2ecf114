/*
 * Confirm step opened by ConfirmDeleteLotteryListener. It calls the fragment's loadPartyDetail
 * with the held bean, then dismisses the dialog via DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteLotteryConfirmListener implements View.OnClickListener {
    final private ConfirmDeleteLotteryListener holder;

    DeleteLotteryConfirmListener(ConfirmDeleteLotteryListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.fragment.loadPartyDetail(holder.bean);
        DialogHelper.dismissDialog();
    }
}
