/*
 * Handles the share button on a LuckDrawFragment2 promotion row and picks a screen by the item's
 * status. Status "1" opens CreationLotteryPartyActivity with type "4"; any other status opens
 * MoreSettingsActivity with share settings for that promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class PromotionItemActionListener implements PromotionListAdapter2.PromotionShareListener {
    final LuckDrawFragment2 fragment;

    PromotionItemActionListener(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareClick(View v, int position, LuckDrawBean.PromotionListBean item) {
        Bundle b;
        // Reads getStatus, not getState, which the menus use; a null status throws
        // NullPointerException.
        if (item.getStatus().equals("1")) {
            b = new Bundle();
            b.putString("type", "4");
            b.putString("promotionId36", item.getPromotionId36());
            ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), CreationLotteryPartyActivity.class, b);
        } else {
            // Example: status "0" lands here and sends shareSetting "1", the promotionId36 and
            // jump_marketing "2".
            b = new Bundle();
            b.putString("shareSetting", "1");
            b.putString("promotionId36", item.getPromotionId36());
            b.putString("jump_marketing", "2");
            ActivityNavigator.startActivityWithBundle(this.fragment.getActivity(), MoreSettingsActivity.class, b);
        }
    }
}
