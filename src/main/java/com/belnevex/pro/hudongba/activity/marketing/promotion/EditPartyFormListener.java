/*
 * Starts CreationFormPartyActivity to edit a party's activity and form, with a Bundle holding type
 * "2" and the party's promotionId36. It then calls DialogHelper.dismissDialog, just as
 * EditPartyFormConfirmListener does.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 编辑活动与表单
 */
class EditPartyFormListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    EditPartyFormListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle2 = new Bundle();
        //code 代表编辑活动与表单
        bundle2.putString("type", "2");
        // Only the id is sent here, whereas the copy handlers also forward a non-blank scene.
        bundle2.putString("promotionId36", party.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(fragment.fragment.getActivity(), CreationFormPartyActivity.class, bundle2);
        DialogHelper.dismissDialog();
    }
}
