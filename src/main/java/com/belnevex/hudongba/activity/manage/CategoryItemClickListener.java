/*
 * Click handler for one category cell. It records that cell's index, id and display name on the
 * owning FilterPopupView, then redraws the grid so that getView moves the highlight to the cell.
 * The filter listener is told nothing until confirm is tapped.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class CategoryItemClickListener implements View.OnClickListener {
    final FilterPopupView.CategoryAdapter adapter;
    final int position;
    final ManageJoinScreenEntity item;

    CategoryItemClickListener(final FilterPopupView.CategoryAdapter paramCategoryAdapter, final int paramInt, final ManageJoinScreenEntity paramCategoryItem) {
        adapter = paramCategoryAdapter;
        position = paramInt;
        item = paramCategoryItem;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.selectedCategoryIndex = position;
        adapter.owner.selectedCategoryId = item.state_id;
        adapter.owner.selectedCategoryName = item.state_str;
        adapter.notifyDataSetChanged();
    }
}
