/*
 * Starts editing a lottery party. It opens CreationLotteryPartyActivity with type "2" and the
 * bean's promotionId36, then dismisses the current dialog; unlike the group party edit, it plays
 * no transition.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditLotteryPartyListener implements View.OnClickListener {
    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    EditLotteryPartyListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // DuplicateLotteryPartyConfirmListener sends "3" here for a copy of the same party.
        bundle.putString("type", "2");
        bundle.putString("promotionId36", bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(
                holder.fragment.getActivity(),
                CreationLotteryPartyActivity.class,
                bundle);
        DialogHelper.dismissDialog();
    }
}
