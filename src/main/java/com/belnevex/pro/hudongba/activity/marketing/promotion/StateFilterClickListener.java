/*
 * Click handler for one cell of the fee filter grid. It stores the cell's position as the
 * fragment's feeIndex and its object_id as feeId, then redraws the grid.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class StateFilterClickListener implements View.OnClickListener {
    final MarketingManageFragment.FeeFilterAdapter adapter;
    final int position;
    final app.api.service.result.entity.ManagePartyScreenEntity entity;

    StateFilterClickListener(MarketingManageFragment.FeeFilterAdapter adapter, int position, app.api.service.result.entity.ManagePartyScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // No request is made here. PostListCallback reads feeId when it decides which empty-list
        // text to show.
        adapter.fragment.feeIndex = position;
        adapter.fragment.feeId = entity.object_id;
        adapter.notifyDataSetChanged();
    }
}
