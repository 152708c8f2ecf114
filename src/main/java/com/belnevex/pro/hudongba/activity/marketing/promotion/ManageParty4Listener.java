/*
 * Opens the row's party detail through the fragment's adapter with the "manageParty" action and
 * mode "4". Nothing happens while the fragment's adapter field is still null.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class ManageParty4Listener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;

    ManageParty4Listener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (parent.fragment.adapter != null) {
            parent.fragment.adapter.openPartyDetail(bean, "manageParty", "4");
        }
    }
}
