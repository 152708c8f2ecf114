/*
 * OK button of the copy dialog from ConfirmCopyPromotionListener2: it starts
 * CreationLotteryPartyActivity with a Bundle holding type "3" and the item's promotionId36, then
 * closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CopyPromotionActionListener implements View.OnClickListener {
    final ConfirmCopyPromotionListener2 confirmListener;

    CopyPromotionActionListener(ConfirmCopyPromotionListener2 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("type", "3");
        b.putString("promotionId36", this.confirmListener.item.getPromotionId36());
        // The launch context is the fragment's host activity, so the fragment must still be
        // attached when OK is pressed.
        ActivityNavigator.startActivityWithBundle(this.confirmListener.parent.fragment.getActivity(), CreationLotteryPartyActivity.class, b);
        DialogHelper.dismissDialog();
    }
}
