/*
 * Passes a tap on a row's apply area to the adapter's firstActionCallback, with the position the
 * row had when it was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

// 操作
class FirstActionClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final int position;

    FirstActionClickListener(PartyListAdapter parentAdapter, int position) {
        this.parentAdapter = parentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parentAdapter.firstActionCallback.onFirstActionClick(v, position);
    }
}
