package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * Time cell tap. updateDateView runs before the redraw, so calendar visibility and the last
 * item's label match the new index.
 */
class ReleaseTimeClickListener implements View.OnClickListener {
    final CategoryFilterPopup.TimeAdapter adapter;
    final CateScreenEntity item;
    final int position;

    ReleaseTimeClickListener(CategoryFilterPopup.TimeAdapter timeadapter, int i, CateScreenEntity cateScreenEntity) {
        adapter = timeadapter;
        position = i;
        item = cateScreenEntity;
    }

    public void onClick(View view) {
        adapter.getPopup().selectedTime = position;
        adapter.getPopup().timeId = item.object_id;
        StatisticsUtils.recordEvent(item.object_event);
        adapter.getPopup().updateDateView(position);
        adapter.notifyDataSetChanged();
    }
}
