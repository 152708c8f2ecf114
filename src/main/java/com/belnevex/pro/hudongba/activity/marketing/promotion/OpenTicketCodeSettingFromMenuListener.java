/*
 * Ticket-code entry of the promotion menu shown above a row: it opens
 * TicketCodeSettingForProActivity with the extras from = "luckDraw" and activityId = the item's
 * promotionId36.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class OpenTicketCodeSettingFromMenuListener implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    OpenTicketCodeSettingFromMenuListener(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        intent.putExtra("from", "luckDraw");
        intent.putExtra("activityId", this.item.getPromotionId36());
        // The Intent is built on the host activity but started through the fragment's
        // startActivity.
        this.parent.fragment.startActivity(intent);
    }
}
