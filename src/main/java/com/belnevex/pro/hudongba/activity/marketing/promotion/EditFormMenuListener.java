/*
 * Edit item for the menu PromotionMenuListener places below a row; it does the same as
 * EditFormClickListener: starts CreationFormPartyActivity with type "2" and the promotionId36,
 * without confirmation, then calls DialogHelper.dismissDialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditFormMenuListener implements View.OnClickListener {
    final PromotionMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    EditFormMenuListener(PromotionMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        // Only type and promotionId36 are sent; unlike the copy path, no scene is passed.
        bundle.putString("type", "2");
        bundle.putString("promotionId36", promotion.getPromotionId36());

        ActivityNavigator.startActivityWithBundle(owner.fragment.getActivity(), CreationFormPartyActivity.class, bundle);

        DialogHelper.dismissDialog();
    }
}
