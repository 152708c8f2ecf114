/*
 * Carries out the popup's delayed messages. The dismiss message closes the window. The confirm
 * message, when the tapped view is the confirm button, reads the three wheels and reports the
 * result.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class LocationPickerHandler extends Handler {

	final LocationPickerPopup popup;

	LocationPickerHandler(LocationPickerPopup locationPickerPopup) {
		this.popup = locationPickerPopup;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1212:
				popup.dismiss();
				break;
			case 1213:
				View v = (View) msg.obj;
				if (v.getId() == R.id.btn_datetime_sure) {
					int iprovince = popup.wheelProvince.getCurrentItem();
					String province = popup.provinceList.get(iprovince).id + "," + popup.provinceList.get(iprovince).name;
					int icity = popup.wheelCity.getCurrentItem();
					String city = popup.cityList.get(icity).id + "," + popup.cityList.get(icity).name;
					int idistrict = popup.wheelDistrict.getCurrentItem();
					// Result reads "id,name id,name id,name"; with no district list the last part
					// is empty.
					String district = popup.districtList == null ? "" : popup.districtList.get(idistrict).id + "," + popup.districtList.get(idistrict).name;
					popup.listener.OnOptionSelected(province + " " + city + " " + district);
				}
				break;
		}
	}
}
