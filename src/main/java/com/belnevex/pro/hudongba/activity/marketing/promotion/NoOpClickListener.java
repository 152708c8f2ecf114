package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

/**
 * Ignores every click it receives: for menu rows and dialog buttons that need no action.
 */
class NoOpClickListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final PotentialCustomersFragment fragment;

    NoOpClickListener(PartyMenuListener partyListAdapter) {
        this.adapter = partyListAdapter;
        this.fragment = null;
    }

    NoOpClickListener(PotentialCustomersFragment fragment) {
        this.adapter = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
