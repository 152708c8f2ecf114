/*
 * Confirm-button action of the first tab's dial dialog: it keeps the visitor that was tapped and,
 * on click, passes that visitor's join mobile to the fragment's callDial through the item
 * listener's fragment reference.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class FirstDialConfirmListener implements View.OnClickListener {
    final FirstDialItemListener dialItemListener;
    final PotentialCustomersListEntity.VisitorListBean visitor;
    FirstDialConfirmListener(FirstDialItemListener dialItemListener, PotentialCustomersListEntity.VisitorListBean visitor) {
        this.dialItemListener = dialItemListener;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View v) {
        dialItemListener.fragment.callDial(visitor.getJoinMobile());
    }
}
