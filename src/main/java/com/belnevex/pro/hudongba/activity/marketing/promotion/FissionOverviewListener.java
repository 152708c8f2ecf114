/*
 * Opens FissionDataOverviewActivity for one party, with the party's base-36 id as the
 * "promotionId36" extra. The fragment starts it directly, with no confirmation dialog and no check
 * of the period or state.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class FissionOverviewListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    FissionOverviewListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), FissionDataOverviewActivity.class); // 裂变数据概览
        // The id stays in base-36 form, the same value and key that CreationFissionListener sends.
        intent.putExtra("promotionId36", party.getPromotionId36());
        adapter.fragment.startActivity(intent);
    }
}
