/*
 * Opens TicketCodeSettingForProActivity for the promotion with an explicit Intent and starts it
 * through the fragment, not through its activity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

class TicketCodeSettingListener2 implements View.OnClickListener {

    final PromotionItemMenuListener menuListener;
    final LuckDrawBean.PromotionListBean bean;

    TicketCodeSettingListener2(PromotionItemMenuListener promotionItemMenuListener, LuckDrawBean.PromotionListBean promotionListBean) {
        this.menuListener = promotionItemMenuListener;
        this.bean = promotionListBean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.menuListener.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        // The key here is "activityId", whereas the bundle-based launches in this package use
        // "promotionId36"; the target screen must read this key.
        intent.putExtra("activityId", this.bean.getPromotionId36());
        // Unlike the other launches in the menu, this one plays no enter animation and dismisses
        // no dialog.
        this.menuListener.fragment.startActivity(intent);
    }
}
