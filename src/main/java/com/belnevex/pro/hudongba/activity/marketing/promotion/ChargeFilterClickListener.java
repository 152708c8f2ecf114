/*
 * Click handler for one cell of the state filter grid. It stores that cell's position as the
 * fragment's stateIndex and the cell entity's object_id as stateId, then redraws the grid so the
 * new selection shows.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class ChargeFilterClickListener implements View.OnClickListener {
    final MarketingManageFragment.StateFilterAdapter adapter;
    final int position;
    final ManagePartyScreenEntity entity;

    ChargeFilterClickListener(MarketingManageFragment.StateFilterAdapter adapter, int position, ManagePartyScreenEntity entity)
    {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // No list request is made here. PostListCallback reads stateId later, when it decides
        // which empty-list text to show.
        adapter.fragment.stateIndex = position;
        adapter.fragment.stateId = entity.object_id;
        adapter.notifyDataSetChanged();
    }
}
