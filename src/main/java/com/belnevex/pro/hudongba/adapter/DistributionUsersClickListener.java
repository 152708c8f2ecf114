/*
 * Opens DistributionUsersDataActivity for one party when the row's distribution users area is
 * tapped. It sends only the bean's promotionId36, in a Bundle under the key "promotionId36".
 */
package com.belnevex.pro.hudongba.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class DistributionUsersClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final AllPartyDataEntity.PartyListBean partyBean;

    DistributionUsersClickListener(PartyListAdapter parentAdapter, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", partyBean.getPromotionId36());
        // The cast requires the adapter's context to be an Activity; any other Context type throws
        // ClassCastException here.
        ActivityNavigator.startActivityWithBundle((Activity) parentAdapter.context, DistributionUsersDataActivity.class, bundle);
    }
}
