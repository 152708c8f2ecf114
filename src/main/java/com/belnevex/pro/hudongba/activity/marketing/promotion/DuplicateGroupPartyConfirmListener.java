/*
 * Confirm step for copying a group party. It opens CreationGroupPartyActivity with type "3" and
 * the source party's promotionId36, plays the fragment's left-in transition, then dismisses the
 * dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

@SuppressWarnings("FieldCanBeLocal")
class DuplicateGroupPartyConfirmListener implements View.OnClickListener {
    final private DuplicateGroupPartyListener holder;

    DuplicateGroupPartyConfirmListener(DuplicateGroupPartyListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The edit listeners open this same screen with type "2" and the same id key, so this
        // value alone marks the launch as a copy rather than an edit.
        bundle.putString("type", "3");
        bundle.putString("promotionId36", holder.bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(holder.owner.fragment.getActivity(),
                CreationGroupPartyActivity.class,
                bundle);
        // Runs after the start request, so the transition applies to the screen being opened.
        holder.owner.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
