/*
 * Opens DistributionUsersDataActivity for one party. The only extra is the party's promotionId36,
 * carried in a Bundle and launched through ActivityNavigator from the host fragment's activity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

/**
 * DistributionUsersDataActivity
 * 进入分发列表
 */
class OpenDistributionUsersListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    OpenDistributionUsersListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The key "promotionId36" matches the one the creation-screen and fission-overview
        // handlers send.
        bundle.putString("promotionId36", party.getPromotionId36());
        // No dialog is dismissed here, unlike the handlers attached to confirm dialogs.
        ActivityNavigator.startActivityWithBundle(fragment.fragment.getActivity(), DistributionUsersDataActivity.class, bundle);
    }
}
