/*
 * Passes a tap on a row's generalize area to the adapter's secondActionCallback, with the position
 * the row had when bindItem ran.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final int position;

    SecondActionClickListener(PartyListAdapter parentAdapter, int position) {
        this.parentAdapter = parentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parentAdapter.secondActionCallback.onSecondActionClick(v, position);
    }
}
