/*
 * Edit entry of the promotion menu shown below a row. It opens CreationLotteryPartyActivity with a
 * Bundle carrying type "2" and the item's promotionId36, then closes the menu dialog through
 * DialogHelper.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class OpenLotteryEditMenuListener implements View.OnClickListener {
    final PromotionItemMenuListener2 parent;
    final LuckDrawBean.PromotionListBean item;

    OpenLotteryEditMenuListener(PromotionItemMenuListener2 parent, LuckDrawBean.PromotionListBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("type", "2");
        b.putString("promotionId36", this.item.getPromotionId36());
        // The fragment's host activity is the launch context, so the fragment must still be
        // attached.
        ActivityNavigator.startActivityWithBundle(this.parent.fragment.getActivity(), CreationLotteryPartyActivity.class, b);
        DialogHelper.dismissDialog();
    }
}
