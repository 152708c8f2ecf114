/*
 * Opens the party's edit URL in a web view with mode "4", then dismisses the current DialogHelper
 * dialog. There is no confirmation step.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditUrlClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    EditUrlClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // No copy flag is added, unlike CopyUrlDialogListener, which opens the same URL plus
        // "?isCopy=1".
        HudongbaUtils.openWebViewSimple(holder.fragment.getActivity(), party.getEditUrl(), "4");
        DialogHelper.dismissDialog();
    }
}
