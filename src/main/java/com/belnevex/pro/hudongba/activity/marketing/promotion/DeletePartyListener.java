/*
 * Click handler for the delete menu entry: it passes the row bean and its adapter position to the
 * fragment, which checks sign-ups and asks for confirmation before deleting.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class DeletePartyListener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;
    final int position;

    DeletePartyListener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean, int position) {
        this.parent = parent;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.confirmDeleteParty(bean, position);
    }
}
