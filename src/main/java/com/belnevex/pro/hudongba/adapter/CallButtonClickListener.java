/*
 * Click handler for a visitor row's call button. It forwards the clicked view, the row position
 * captured at bind time and that row's visitor to the adapter's call listener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class CallButtonClickListener implements View.OnClickListener {

    final VisitorListAdapter adapter;
    final int position;
    final PotentialCustomersListEntity.VisitorListBean visitor;

    CallButtonClickListener(VisitorListAdapter adapter, int position, PotentialCustomersListEntity.VisitorListBean visitor) {
        this.adapter = adapter;
        this.position = position;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View v) {
        adapter.callListener.onItemClick(v, position, visitor);
    }
}
