/*
 * Handles a tap on a child city under a hot-city group: it marks the city chosen, returns it to
 * the calling screen with result code 20034 and closes the selection screen. The item at position
 * 0 returns only cityName and cityId; every other item also returns city_id and city_name, taken
 * from the entity's lower-case fields.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.HotCityChildEntity;

class CityChildClickListener implements View.OnClickListener {
    final AllHotCityListSelectActivity.HotCityChildAdapter adapter;
    final HotCityChildEntity city;
    final int position;
    
    CityChildClickListener(AllHotCityListSelectActivity.HotCityChildAdapter adapter, HotCityChildEntity city, int position) {
        this.adapter = adapter;
        this.city = city;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        // The flag is written on the shared entity object itself, before the screen closes.
        city.isChoose = "1";
        Intent intent = new Intent();
        if (position == 0) {
            intent.putExtra("cityName", city.Name);
            intent.putExtra("cityId", city.Id);
        } else {
            intent.putExtra("cityName", city.Name);
            intent.putExtra("cityId", city.Id);
            intent.putExtra("city_id", city.id);
            intent.putExtra("city_name", city.name);
        }
        adapter.origin.setResult(20034, intent);
        adapter.origin.closeActivity();
    }
}
