/*
 * Reached from the dialog opened by ConfirmDeleteGroupPartyListener. It passes that listener's
 * bean to the fragment's loadPartyDetail and then closes the dialog through DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteGroupPartyConfirmListener implements View.OnClickListener {
    final private ConfirmDeleteGroupPartyListener holder;

    DeleteGroupPartyConfirmListener(ConfirmDeleteGroupPartyListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.fragment.loadPartyDetail(holder.bean);
        DialogHelper.dismissDialog();
    }
}
