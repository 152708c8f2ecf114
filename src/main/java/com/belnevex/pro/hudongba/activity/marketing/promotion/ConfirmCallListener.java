/*
 * Runs when the call confirmation dialog's confirm button is pressed, and passes the visitor's
 * join mobile number to the potential-customers fragment's callDial through the owning
 * CallClickListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class ConfirmCallListener implements View.OnClickListener {
    final CallClickListener owner;
    final PotentialCustomersListEntity.VisitorListBean visitor;

    ConfirmCallListener(CallClickListener owner, PotentialCustomersListEntity.VisitorListBean visitor) {
        this.owner = owner;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.callDial(visitor.getJoinMobile());
    }
}
