/*
 * Share click handler for fission rows that branches on the row's status. Status "1" opens
 * CreationGroupPartyActivity in mode "4" for the promotion; any other status logs a tracking event
 * and opens MoreSettingsActivity with share settings marked as a fission party.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionItemListener implements PromotionListAdapter.ShareListener {
    final FissionListFragment fragment;

    PromotionItemListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareClick(View view, int position, LuckDrawBean.PromotionListBean bean) {
        // Uses the bean handed in by the adapter, not promotionList; a null status throws here.
        if (bean.getStatus().equals("1")) {
            Bundle createBundle = new Bundle();
            createBundle.putString("type", "4");
            createBundle.putString("promotionId36", bean.getPromotionId36());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationGroupPartyActivity.class, createBundle);
            fragment.startAnimLeftIn();
        } else {
            HudongbaUtils.trackEvent("裂变活动列表-【推广】点击量");
            Bundle bundle = new Bundle();
            bundle.putString("shareSetting", "1");
            bundle.putString("promotionId36", bean.getPromotionId36());
            // jump_marketing is "5" here, while ManagePartyItemListener sends "-1" to the same
            // activity.
            bundle.putString("jump_marketing", "5");
            bundle.putString("isFissionParty", "1");
            fragment.startAnimLeftIn();
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(), MoreSettingsActivity.class, bundle);
        }
    }
}
