/*
 * Click handler for one fee row. It stores the row's index and id on the owning FilterPopupView
 * and redraws the list, so only the row with that index is checked. No name is kept, because the
 * filter listener receives only the fee id.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class FeeItemClickListener implements View.OnClickListener {
    final FilterPopupView.FeeAdapter adapter;
    final int position;
    final ManageJoinScreenEntity item;

    FeeItemClickListener(final FilterPopupView.FeeAdapter paramFeeAdapter, final int paramInt, final ManageJoinScreenEntity paramCategoryItem) {
        adapter = paramFeeAdapter;
        position = paramInt;
        item = paramCategoryItem;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.selectedFeeIndex = position;
        adapter.owner.selectedFeeId = item.state_id;
        adapter.notifyDataSetChanged();
    }
}
