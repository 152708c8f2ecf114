/*
 * Row click handler for MarketingAllPartyFragment's party list that picks a destination by
 * promotion type code. Code "0" opens the party detail through that fragment's adapter; any other
 * code opens MoreSettingsActivity with a bundle of share-setting keys.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.adapter.PartyListAdapter;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class ManagePartyItemListener implements PartyListAdapter.PartyItemCallback {
    final MarketingAllPartyFragment fragment;

    ManagePartyItemListener(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPartyItemClick(View view, int postion, AllPartyDataEntity.PartyListBean bean) {
        // Comparing from the literal side means a null type code goes to the else branch instead
        // of throwing.
        if ("0".equals(bean.getPromotionTypeCode())) {
            fragment.adapter.openPartyDetail(bean, "manageParty", "2");
        } else {
            Bundle bundle = new Bundle();
            // Code "7" also logs a tracking event and marks the bundle as a fission party, code
            // "1" adds shape "0", and other codes get only the common keys below.
            if ("7".equals(bean.getPromotionTypeCode())) {
                HudongbaUtils.trackEvent("裂变活动列表-【推广】点击量");
                bundle.putString("isFissionParty", "1");
            }
            if ("1".equals(bean.getPromotionTypeCode())) {
                bundle.putString("shape", "0");
            }
            bundle.putString("shareSetting", "1");
            bundle.putString("promotionId36", bean.getPromotionId36());
            bundle.putString("jump_marketing", "-1");
            bundle.putString("promotionTypeCode", bean.getPromotionTypeCode());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), MoreSettingsActivity.class, bundle);
        }
    }
}
