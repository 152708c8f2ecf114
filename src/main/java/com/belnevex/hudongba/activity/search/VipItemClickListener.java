/*
 * Tap handler for one cell of FilterPopupWindow's vip grid, which reaches the popup through
 * VipGridAdapter.getPopup. It sets selectedVipIndex and selectedVipId from the tapped cell, logs
 * its event, and redraws the grid to move the highlight.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class VipItemClickListener implements View.OnClickListener {
    final FilterPopupWindow.VipGridAdapter adapter;
    final int position;
    final CateScreenEntity item;

    VipItemClickListener(FilterPopupWindow.VipGridAdapter vipgridadapter, int i, CateScreenEntity cateScreenEntity) {
        adapter = vipgridadapter;
        position = i;
        item = cateScreenEntity;
    }

    public void onClick(View view) {
        adapter.getPopup().selectedVipIndex = position;
        adapter.getPopup().selectedVipId = item.object_id;
        StatisticsUtils.recordEvent(item.object_event);
        adapter.notifyDataSetChanged();
    }
}
