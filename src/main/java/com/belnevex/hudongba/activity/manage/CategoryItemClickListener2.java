/*
 * Handles a click on one category cell in the filter panel by writing that cell's position, id and
 * name into the owning ScreenFilterView, then redrawing the grid so the highlight moves to it.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class CategoryItemClickListener2 implements View.OnClickListener {
    final ScreenFilterView.CategoryFilterAdapter adapter;
    final int position;
    final ManageJoinScreenEntity entity;

    CategoryItemClickListener2(ScreenFilterView.CategoryFilterAdapter adapter, int position, ManageJoinScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.outerView.categoryIndex = position;
        adapter.outerView.selectedCategoryId = entity.state_id;
        adapter.outerView.selectedCategoryName = entity.state_str;
        // A redraw is needed because CategoryFilterAdapter.getView picks the highlighted cell by
        // comparing categoryIndex with each position.
        adapter.notifyDataSetChanged();
    }
}
