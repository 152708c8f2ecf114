/*
 * Routes a row's manage action. A promotion with status "1" opens CreationGroupPartyActivity with
 * type "4". Any other status opens MoreSettingsActivity with shareSetting "1" and jump_marketing
 * "3". Unlike the other row listeners, it uses the promotion object from the adapter instead of
 * looking it up in promotionList by position.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter.LuckDrawItemListener;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionManageListener implements LuckDrawItemListener {

    final LuckDrawFragment fragment;

    PromotionManageListener(LuckDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position, LuckDrawBean.PromotionListBean promotion) {
        if (promotion.getStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "4");
            bundle.putString("promotionId36", promotion.getPromotionId36());
            ActivityNavigator.startActivityWithBundle(fragment.getActivity(),
                    CreationGroupPartyActivity.class, bundle);
            fragment.startAnimLeftIn();
            // The return keeps a status-1 tap from also starting the settings screen below.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareSetting", "1");
        bundle.putString("promotionId36", promotion.getPromotionId36());
        bundle.putString("jump_marketing", "3");
        fragment.startAnimLeftIn();
        ActivityNavigator.startActivityWithBundle(fragment.getActivity(),
                MoreSettingsActivity.class, bundle);
    }
}
