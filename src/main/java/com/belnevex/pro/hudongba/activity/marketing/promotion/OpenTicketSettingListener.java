/*
 * Ticket-code settings entry of the lower-placed popup from ItemMenuListener: it opens
 * TicketCodeSettingForProActivity for the chosen promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class OpenTicketSettingListener implements View.OnClickListener {
    final ItemMenuListener menu;
    final LuckDrawBean.PromotionListBean promotion;

    OpenTicketSettingListener(ItemMenuListener menu, LuckDrawBean.PromotionListBean promotion) {
        this.menu = menu;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menu.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        // The promotion id is sent under the key activityId, not promotionId36, along with from
        // set to "fission", so both keys must match what that screen reads.
        intent.putExtra("from", "fission");
        intent.putExtra("activityId", promotion.getPromotionId36());
        menu.fragment.startActivity(intent);
    }
}
