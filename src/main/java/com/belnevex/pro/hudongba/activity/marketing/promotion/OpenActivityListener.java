/*
 * Confirm action of the open-activity dialog. An ended activity gets a one-button notice.
 * Otherwise the fragment is asked to open the party by numeric id and info type, and the dialog is
 * dismissed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class OpenActivityListener implements View.OnClickListener {

    final ActivityToggleListener parent;

    OpenActivityListener(ActivityToggleListener activityToggleListener) {
        this.parent = activityToggleListener;
    }

    @Override
    public void onClick(View v) {
        // Status "8" returns before dismissDialog, so the confirmation stays up beneath the
        // notice; a null status falls through to opening.
        if ("8".equals(parent.party.getStatus())) {
            DialogUtils.showOneButtonLayoutDialog(parent.adapter.fragment.getActivity(), "活动已结束无法开启", "提示", "知道了", null);
            return;
        }
        parent.adapter.fragment.openParty(String.valueOf(CommonUtils.base36ToLong(parent.party.getPromotionId36())), parent.party.getInfoType());
        DialogHelper.dismissDialog();
    }
}
