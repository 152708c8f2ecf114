/*
 * Reacts to the province wheel scrolling. It replaces the popup's city map and city list with
 * those of the new province and resets the city wheel to its first city. It then loads that city's
 * districts into the district wheel at position 0.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.LocationEntity;

import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class ProvinceChangeListener implements OnWheelChangedListener {

	final LocationPickerPopup popup;
	/**
	 * Raw map from each province to its city-to-district map, as passed to setLocationData;
	 * lookups are cast back to the typed map.
	 */
	final LinkedHashMap provinceCityMap;

	ProvinceChangeListener(LocationPickerPopup locationPickerPopup, LinkedHashMap linkedHashMap) {
		this.popup = locationPickerPopup;
		this.provinceCityMap = linkedHashMap;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		popup.cityMap = (LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>) provinceCityMap.get(popup.provinceList.get(newValue));
		// For a province missing from the map, neither wheel is refilled.
		if (popup.cityMap != null) {
			popup.cityList = new ArrayList<>(popup.cityMap.keySet());

			WheelDataAdapter wheelAdapty2 = new WheelDataAdapter();
			wheelAdapty2.setData(popup.cityList);
			popup.wheelCity.setAdapter(wheelAdapty2);
			popup.wheelCity.setCurrentItem(0);

			// The first city is read to match the setCurrentItem(0) call just above.
			LocationEntity cityData = popup.cityList.get(0);
			popup.districtList = popup.cityMap.get(cityData);
			if (popup.districtList != null) {
				WheelDataAdapter wheelAdapty3 = new WheelDataAdapter();
				wheelAdapty3.setData(popup.districtList);
				popup.wheelDistrict.setAdapter(wheelAdapty3);
				popup.wheelDistrict.setCurrentItem(0);
			}
		}
	}

}
