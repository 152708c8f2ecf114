/*
 * Tap handler for one cell of CategoryFilterPopup's sort grid. It stores the cell's position and
 * object_id as the popup's selectedSort and sortId, logs the cell's event, then redraws the grid
 * so the highlight moves.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ChargeClickListener implements View.OnClickListener {
    final CategoryFilterPopup.SortAdapter adapter;
    final CateScreenEntity item;
    final int position;

    ChargeClickListener(CategoryFilterPopup.SortAdapter sortadapter, int i, CateScreenEntity cateScreenEntity) {
        adapter = sortadapter;
        position = i;
        item = cateScreenEntity;
    }

    public void onClick(View view) {
        adapter.getPopup().selectedSort = position;
        adapter.getPopup().sortId = item.object_id;
        StatisticsUtils.recordEvent(item.object_event);
        adapter.notifyDataSetChanged();
    }
}
