/*
 * Opens TicketCodeSettingActivity for one party, passing the party's base-36 id under
 * "activityId". The fragment starts it, and there is no dialog or state check.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class TicketCodeSettingListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;


    TicketCodeSettingListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), TicketCodeSettingActivity.class);
        // No "from" extra is set, unlike TicketCodeFissionListener, which opens a different screen
        // with the same id key.
        intent.putExtra("activityId", party.getPromotionId36());
        adapter.fragment.startActivity(intent);
    }

}
