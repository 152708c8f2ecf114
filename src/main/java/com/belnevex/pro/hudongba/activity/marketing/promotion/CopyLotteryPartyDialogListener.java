/*
 * Confirm handler for the lottery copy dialog. It puts type "3" and the party's base-36 promotion
 * id into a Bundle, starts CreationLotteryPartyActivity, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyLotteryPartyDialogListener implements View.OnClickListener {

    final CopyLotteryPartyClickListener parentListener;

    CopyLotteryPartyDialogListener(CopyLotteryPartyClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only the type differs from LotteryPartyCreateClickListener, which sends "2" to the same
        // activity.
        bundle.putString("type", "3");
        bundle.putString("promotionId36", parentListener.party.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(parentListener.holder.fragment.getActivity(), CreationLotteryPartyActivity.class, bundle);
        // Runs after the start call, so the dialog closes once navigation has been requested.
        DialogHelper.dismissDialog();
    }
}
