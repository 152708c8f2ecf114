/*
 * Opens the row's party detail through the fragment's adapter with "manageParty" and mode "3", the
 * same arguments ManageParty3Listener passes. Nothing happens while the adapter is null.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class ManagePartyAltListener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;

    ManagePartyAltListener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (parent.fragment.adapter != null) {
            parent.fragment.adapter.openPartyDetail(bean, "manageParty", "3");
        }
    }
}
