/*
 * Overview entry of the upper-placed popup from ItemMenuListener: it opens
 * FissionDataOverviewActivity with the chosen promotion's id.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class OpenOverviewListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    OpenOverviewListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menu.fragment.getActivity(), FissionDataOverviewActivity.class);
        // Only the id is sent, so the target screen must load the rest of the promotion itself.
        intent.putExtra("promotionId36", promotion.getPromotionId36());
        menu.fragment.startActivity(intent);
    }
}
