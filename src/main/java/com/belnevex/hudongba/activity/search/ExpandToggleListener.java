/*
 * Toggles one hot-city group as an accordion. Every other group in the static hotCityList is
 * collapsed to "0", the tapped group flips between "0" and "1", and the header adapter is redrawn.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.result.entity.HotCityEntity;

class ExpandToggleListener implements View.OnClickListener {
    final AllHotCityListSelectActivity.HotCityHeaderAdapter adapter;
    final int position;
    final HotCityEntity entity;
    
    ExpandToggleListener(AllHotCityListSelectActivity.HotCityHeaderAdapter adapter, int position, HotCityEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View view) {
        for (int i = 0; i < AllHotCityListSelectActivity.hotCityList.size(); i++) {
            if (position != i) {
                AllHotCityListSelectActivity.hotCityList.get(i).isExpand = "0";
            }
        }
        // The flag is read from the captured entity but written through hotCityList at position,
        // so both must be the same object for the toggle to flip correctly.
        if (entity.isExpand.equals("0")) {
            AllHotCityListSelectActivity.hotCityList.get(position).isExpand = "1";
        } else {
            AllHotCityListSelectActivity.hotCityList.get(position).isExpand = "0";
        }
        adapter.notifyDataSetChanged();
    }
}
