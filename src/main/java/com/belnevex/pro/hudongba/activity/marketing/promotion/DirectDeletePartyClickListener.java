/*
 * Calls the fragment's loadPartyDetail for the party at once, with no confirmation dialog. It then
 * dismisses the dialog DialogHelper has open, the same closing step the confirm handlers use.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DirectDeletePartyClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    DirectDeletePartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.loadPartyDetail(party);
        DialogHelper.dismissDialog();
    }
}
