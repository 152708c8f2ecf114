/*
 * Handles a click on one row of the fee list in the filter panel by storing the row's position and
 * id in the owning ScreenFilterView, then redrawing the list so the checkbox follows feeIndex.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class FeeItemClickListener2 implements View.OnClickListener {
    final ScreenFilterView.FeeFilterAdapter adapter;
    final int position;
    final ManageJoinScreenEntity entity;

    FeeItemClickListener2(ScreenFilterView.FeeFilterAdapter adapter, int position, ManageJoinScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.outerView.feeIndex = position;
        // Only the id is kept, so the confirm callback gets no fee name.
        adapter.outerView.selectedFeeId = entity.state_id;
        adapter.notifyDataSetChanged();
    }
}
