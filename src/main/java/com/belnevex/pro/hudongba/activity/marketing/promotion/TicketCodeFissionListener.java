/*
 * Opens TicketCodeSettingForProActivity for a party, with "from" set to "fission" and the party's
 * base-36 id under "activityId". TicketCodeSettingListener opens TicketCodeSettingActivity instead
 * and sends only the id.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class TicketCodeFissionListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;


    TicketCodeFissionListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), TicketCodeSettingForProActivity.class); // 票码设置
        intent.putExtra("from", "fission"); // 裂变活动
        // The key here is "activityId", not the "promotionId36" used by the overview and creation
        // screens, though the value is the same base-36 id.
        intent.putExtra("activityId", party.getPromotionId36());
        adapter.fragment.startActivity(intent);
    }
}
