/*
 * Tap handler for a cell in CategoryFilterPopup's VipAdapter grid. It stores the cell position and
 * object_id as the popup's selectedVip and vipId, logs the cell's event, then redraws the grid so
 * that cell shows as selected.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class ScreenVipClickListener implements View.OnClickListener {
    final CategoryFilterPopup.VipAdapter adapter;
    final CateScreenEntity item;
    final int position;

    ScreenVipClickListener(CategoryFilterPopup.VipAdapter vipadapter, int i, CateScreenEntity cateScreenEntity) {
        adapter = vipadapter;
        position = i;
        item = cateScreenEntity;
    }

    public void onClick(View view) {
        adapter.getPopup().selectedVip = position;
        adapter.getPopup().vipId = item.object_id;
        StatisticsUtils.recordEvent(item.object_event);
        adapter.notifyDataSetChanged();
    }
}
