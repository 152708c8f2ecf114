/*
 * Opens CreationGroupPartyActivity in edit mode for one party. The bundle carries type "2" and the
 * party's promotionId36; the fragment then plays its left-in transition and the current dialog is
 * dismissed. Its body matches EditGroupPartyListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditGroupPartyConfirmListener implements View.OnClickListener {
    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener owner;

    EditGroupPartyConfirmListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Type "2" selects editing; the copy listeners send "3" under the same keys.
        bundle.putString("type", "2");
        bundle.putString("promotionId36", bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(
                owner.fragment.getActivity(),
                CreationGroupPartyActivity.class,
                bundle);
        owner.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
