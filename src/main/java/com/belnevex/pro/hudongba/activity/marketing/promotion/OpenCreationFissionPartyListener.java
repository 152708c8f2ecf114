/*
 * Opens CreationFissionPartyActivity for an existing party. It builds an explicit Intent on the
 * host fragment's activity and launches it through the fragment's own startActivity rather than
 * ActivityNavigator.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 编辑裂变活动
 */
class OpenCreationFissionPartyListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    OpenCreationFissionPartyListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.fragment.getActivity(), CreationFissionPartyActivity.class);
        // Type "2" is the same value the form-edit handlers send, and here too it is paired with
        // promotionId36.
        intent.putExtra("type","2");
        intent.putExtra("promotionId36",party.getPromotionId36());
        fragment.fragment.startActivity(intent);
    }
}
