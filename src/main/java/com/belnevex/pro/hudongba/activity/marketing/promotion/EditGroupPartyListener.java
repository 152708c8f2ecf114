/*
 * Starts editing a group party. It puts type "2" and the bean's promotionId36 into a bundle, opens
 * CreationGroupPartyActivity, runs the fragment's left-in transition and dismisses any dialog
 * DialogHelper is showing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditGroupPartyListener implements View.OnClickListener {
    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    EditGroupPartyListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The copy listeners use "3" with the same key and id, so this value is what makes the
        // screen edit instead of copy.
        bundle.putString("type", "2");
        bundle.putString("promotionId36", bean.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(
                holder.fragment.getActivity(),
                CreationGroupPartyActivity.class,
                bundle);
        holder.fragment.startAnimLeftIn();
        DialogHelper.dismissDialog();
    }
}
