/*
 * Runs when the user confirms the copy dialog opened by CopyPromotionMenuListener. It opens
 * CreationGroupPartyActivity with a bundle naming the promotion, plays the fragment's enter
 * animation and then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmCopyPromotionMenuListener implements View.OnClickListener {

    final CopyPromotionMenuListener copyListener;

    ConfirmCopyPromotionMenuListener(CopyPromotionMenuListener copyPromotionMenuListener) {
        this.copyListener = copyPromotionMenuListener;
    }

    @Override
    public void onClick(View view) {
        Bundle mTempBundle = new Bundle();
        // "type" is "3" here, while CreateGroupPartyMenuListener sends "2" under the same key with
        // the same "promotionId36" entry, so this value alone separates the two launches.
        mTempBundle.putString("type", "3");
        mTempBundle.putString("promotionId36", this.copyListener.bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(this.copyListener.menuListener.fragment.getActivity(), CreationGroupPartyActivity.class, mTempBundle);
        this.copyListener.menuListener.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
