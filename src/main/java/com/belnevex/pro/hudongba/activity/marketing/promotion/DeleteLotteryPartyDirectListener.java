/*
 * Performs the same two steps as DeleteLotteryConfirmListener: loadPartyDetail on the owner's
 * fragment, then DialogHelper.dismissDialog. It keeps its own owner and bean instead of reaching
 * them through a ConfirmDeleteLotteryListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteLotteryPartyDirectListener implements View.OnClickListener {
    private final PartyMenuListener owner;
    private final AllPartyDataEntity.PartyListBean bean;

    DeleteLotteryPartyDirectListener(PartyMenuListener owner,
                                     AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.loadPartyDetail(bean);
        DialogHelper.dismissDialog();
    }
}
