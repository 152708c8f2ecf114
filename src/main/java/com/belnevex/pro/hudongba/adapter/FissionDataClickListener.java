/*
 * Opens FissionDataActivity for one party when the row's sign-up data area is tapped. It sends the
 * bean's promotionId36 and, when present, its joinSuccessType in a Bundle.
 */
package com.belnevex.pro.hudongba.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class FissionDataClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final AllPartyDataEntity.PartyListBean partyBean;

    FissionDataClickListener(PartyListAdapter parentAdapter, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", partyBean.getPromotionId36());
        // joinSuccessType is added only when HudongbaUtils.isNotBlank accepts it. Otherwise the
        // Bundle has no joinSuccessType key at all, rather than an empty value.
        if (HudongbaUtils.isNotBlank(partyBean.getJoinSuccessType())) {
            bundle.putString("joinSuccessType", partyBean.getJoinSuccessType());
        }
        ActivityNavigator.startActivityWithBundle((Activity) parentAdapter.context, FissionDataActivity.class, bundle);
    }
}
