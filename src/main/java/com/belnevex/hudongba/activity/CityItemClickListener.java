package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AllCityListSelectActivity activity;

    CityItemClickListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the list's adapter, so the city is the one in the clicked row.
        AreaEntity areaEntity = (AreaEntity) parent.getItemAtPosition(position);
        activity.gotoHomeSelectCity(areaEntity);
    }
}
