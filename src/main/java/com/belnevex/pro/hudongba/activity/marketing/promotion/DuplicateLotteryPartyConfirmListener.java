/*
 * Confirm step for copying a lottery party. It opens CreationLotteryPartyActivity with type "3"
 * and the source promotionId36, then dismisses the dialog. Unlike the group party copy, it plays
 * no startAnimLeftIn transition.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DuplicateLotteryPartyConfirmListener implements View.OnClickListener {
    final private DuplicateLotteryPartyListener holder;

    DuplicateLotteryPartyConfirmListener(DuplicateLotteryPartyListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // EditLotteryPartyListener sends the same id key with type "2", so this value is what
        // distinguishes a copy from an edit.
        bundle.putString("type", "3");
        bundle.putString("promotionId36", holder.bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(holder.owner.fragment.getActivity(),
                CreationLotteryPartyActivity.class,
                bundle);
        DialogHelper.dismissDialog();
    }
}
