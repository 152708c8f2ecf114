package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

/**
 * Search result click: the tapped city is returned the same way as a tap in the full list.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final AllCityListSelectActivity activity;

    SearchItemClickListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideKeyboard();
        activity.returnResult((AreaEntity) parent.getItemAtPosition(position));
    }
}
