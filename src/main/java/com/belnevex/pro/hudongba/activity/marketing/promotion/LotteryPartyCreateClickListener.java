/*
 * Starts CreationLotteryPartyActivity for this party, passing a type and the promotion id in a
 * Bundle, then dismisses the open DialogHelper dialog. Unlike CopyLotteryPartyClickListener, it
 * asks for no confirmation first.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//抽奖点击监听器
class LotteryPartyCreateClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    LotteryPartyCreateClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Type "2" separates this start from the lottery copy path, which sends "3" to the same
        // activity.
        bundle.putString("type", "2");
        // The id is passed as base-36 text. ViewStatsClickListener and CopyPartyClickListener
        // convert it to decimal before use.
        bundle.putString("promotionId36", party.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(holder.fragment.getActivity(), CreationLotteryPartyActivity.class, bundle);
        DialogHelper.dismissDialog();
    }
}
