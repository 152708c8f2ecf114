package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

/**
 * Ignores every click it receives.
 */
class NoOpClickListener implements View.OnClickListener {
    final PartyListAdapter adapter;

    NoOpClickListener(PartyListAdapter partyListAdapter) {
        this.adapter = partyListAdapter;
    }

    @Override
    public void onClick(View v) {

    }
}
