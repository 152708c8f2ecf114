/*
 * Distribution-users entry of the lower-placed popup from ItemMenuListener: it opens
 * DistributionUsersDataActivity for the chosen promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class OpenDistributionUsersListener2 implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    OpenDistributionUsersListener2(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", promotion.getPromotionId36());
        // The id goes in a Bundle through ActivityNavigator under the same promotionId36 key the
        // Intent-based items use, so the target must read it from its extras.
        ActivityNavigator.startActivityWithBundle(menu.fragment.getActivity(), DistributionUsersDataActivity.class, bundle);
    }
}
