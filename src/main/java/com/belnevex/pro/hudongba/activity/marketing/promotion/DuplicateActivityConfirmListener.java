/*
 * Confirm handler for ConfirmDuplicateActivityListener's duplicate prompt. It builds a Bundle with
 * copy mode, the party's promotionId36 and, when present, its scene. It starts
 * CreationFormPartyActivity with that Bundle, then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DuplicateActivityConfirmListener implements View.OnClickListener {
    final ConfirmDuplicateActivityListener parent;

    DuplicateActivityConfirmListener(ConfirmDuplicateActivityListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle1 = new Bundle();
        //code 代表复制活动
        bundle1.putString("type", "3");
        bundle1.putString("promotionId36", parent.party.getPromotionId36());
        // A blank scene is left out of the Bundle entirely rather than stored as an empty value.
        if (HudongbaUtils.isNotBlank(parent.party.getScene())) {
            bundle1.putString("scene", parent.party.getScene());
        }
        ActivityNavigator.startActivityWithBundle(parent.fragment.fragment.getActivity(), CreationFormPartyActivity.class, bundle1);
        DialogHelper.dismissDialog();
    }
}
