/*
 * Opens the party's edit URL in a web view with mode "4", then dismisses the current DialogHelper
 * dialog. No confirmation is asked.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//编辑活动点击监听器
class EditPartyClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    EditPartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // The URL is used unchanged; the copy handlers append "?isCopy=1" and pass "6" instead.
        HudongbaUtils.openWebViewSimple(holder.fragment.getActivity(), party.getEditUrl(), "4");
        DialogHelper.dismissDialog();
    }
}
