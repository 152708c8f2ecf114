/*
 * Opens CreationFissionPartyActivity for an existing party, passing type "2" and the party's
 * base-36 promotion id as extras. The fragment starts the activity, and no dialog or status check
 * comes first.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class CreationFissionListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    CreationFissionListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), CreationFissionPartyActivity.class);
        // RepublishConfirmListener starts the same activity with type "3", so this extra is what
        // separates the two launches.
        intent.putExtra("type", "2");
        intent.putExtra("promotionId36", party.getPromotionId36());
        adapter.fragment.startActivity(intent);
    }
}
