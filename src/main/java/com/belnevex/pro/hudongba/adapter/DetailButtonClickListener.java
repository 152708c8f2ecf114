/*
 * Click handler for a visitor row's details text. It forwards the view, the bound row position and
 * the visitor to the listener that the adapter's setOnItemClickListener stored.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class DetailButtonClickListener implements View.OnClickListener {

    final VisitorListAdapter adapter;
    final int position;
    final PotentialCustomersListEntity.VisitorListBean visitor;

    DetailButtonClickListener(VisitorListAdapter adapter, int position, PotentialCustomersListEntity.VisitorListBean visitor) {
        this.adapter = adapter;
        this.position = position;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View v) {
        adapter.detailListener.onItemClick(v, position, visitor);
    }
}
