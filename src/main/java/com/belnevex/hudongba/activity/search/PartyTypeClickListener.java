/*
 * Tap handler for a cell in CategoryFilterPopup's ChargeAdapter grid. It records the cell position
 * and object_id as the popup's selectedCharge and chargeId, logs the cell's event, and redraws
 * that grid so the highlight follows the new selection.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class PartyTypeClickListener implements View.OnClickListener {
    final CategoryFilterPopup.ChargeAdapter adapter;
    final CateScreenEntity item;
    final int position;

    PartyTypeClickListener(CategoryFilterPopup.ChargeAdapter chargeadapter, int i, CateScreenEntity cateScreenEntity) {
        adapter = chargeadapter;
        position = i;
        item = cateScreenEntity;
    }

    public void onClick(View view) {
        adapter.getPopup().selectedCharge = position;
        adapter.getPopup().chargeId = item.object_id;
        StatisticsUtils.recordEvent(item.object_event);
        adapter.notifyDataSetChanged();
    }
}
