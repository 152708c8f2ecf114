/*
 * Edit item for the menu PromotionMenuListener places above a row: starts
 * CreationFormPartyActivity with type "2" and the promotion's id, with no confirm step, then calls
 * DialogHelper.dismissDialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditFormClickListener implements View.OnClickListener {
    final PromotionMenuListener owner;
    final LuckDrawBean.PromotionListBean promotion;

    EditFormClickListener(PromotionMenuListener owner, LuckDrawBean.PromotionListBean promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        // Type "2" is the edit launch; the copy confirm listeners open the same activity with "3"
        // and may add a scene, which this path never sends.
        bundle.putString("type", "2");
        bundle.putString("promotionId36", promotion.getPromotionId36());

        ActivityNavigator.startActivityWithBundle(owner.fragment.getActivity(), CreationFormPartyActivity.class, bundle);

        DialogHelper.dismissDialog();
    }
}
