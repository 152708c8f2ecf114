/*
 * Reacts to the city wheel scrolling. It looks up the newly selected city's districts in the
 * popup's shared cityMap. When that city has a district list, it gives the district wheel a fresh
 * adapter and resets it to the first entry.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.LocationEntity;

import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;

class CityChangeListener implements OnWheelChangedListener {

	final LocationPickerPopup popup;

	CityChangeListener(LocationPickerPopup locationPickerPopup) {
		this.popup = locationPickerPopup;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		LocationEntity cityData = popup.cityList.get(newValue);
		popup.districtList = popup.cityMap.get(cityData);
		// For a city with no district entry, districtList becomes null and the district wheel
		// keeps its previous adapter.
		if (popup.districtList != null) {
			WheelDataAdapter wheelAdapty3 = new WheelDataAdapter();
			wheelAdapty3.setData(popup.districtList);
			popup.wheelDistrict.setAdapter(wheelAdapty3);
			popup.wheelDistrict.setCurrentItem(0);
		}
	}
}
