/*
 * Toggles the selection of a tapped activity in the add-activity list, then redraws the list and
 * recounts the selection.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.ShopHomeEntity;

/**
 * 点击一条活动：选中或取消选中，并更新已选数量
 */
class PartyItemClickListener implements AdapterView.OnItemClickListener {
    final ShopAddPartyActivity activity;

    PartyItemClickListener(ShopAddPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the adapter view accounts for header rows; anything that is not a
        // ShopHomeEntity, such as a header or footer, is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ShopHomeEntity) {
            ShopHomeEntity entity = (ShopHomeEntity) item;
            // There is no 50-item cap here, unlike select-all.
            entity.isSelect = !entity.isSelect;
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectedCount();
        }
    }
}
