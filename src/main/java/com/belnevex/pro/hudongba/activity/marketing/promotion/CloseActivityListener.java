/*
 * Confirm action of the close-activity dialog: it asks the fragment to close the parent's party by
 * numeric id and info type, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseActivityListener implements View.OnClickListener {

    final ActivityToggleListener parent;

    CloseActivityListener(ActivityToggleListener activityToggleListener) {
        this.parent = activityToggleListener;
    }

    @Override
    public void onClick(View v) {
        // The base-36 id goes through CommonUtils.base36ToLong and is sent as its String.valueOf
        // text.
        parent.adapter.fragment.closeParty(String.valueOf(CommonUtils.base36ToLong(parent.party.getPromotionId36())), parent.party.getInfoType());
        DialogHelper.dismissDialog();
    }
}
