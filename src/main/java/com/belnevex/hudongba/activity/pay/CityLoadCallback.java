/*
 * Fills SetBindUserBankLocationActivity's location list from either server data or the cached
 * copy. The server list is used only when type is "1" and state, read as a number, is greater than
 * referenceValue. It then gets a starred entry for the current city, is formatted and sorted, and
 * is handed to loadLocationsInBackground. Otherwise the cached list is shown.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.BankLocationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callback for loading bank cities.
 * Description: 银行地址 回调处理
 */
class CityLoadCallback implements BankLocationListener {
	final SetBindUserBankLocationActivity activity;
	final String referenceValue;

	CityLoadCallback(SetBindUserBankLocationActivity activity, String referenceValue) {
		this.activity = activity;
		this.referenceValue = referenceValue;
	}

	@Override
	public void onBeginConnect() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.netErrorLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBankLocationsLoaded(String type, String state,
									  List<SelectBankLocationEntity> locations) {
		double date = 0.0;
		double referenceDate = 0.0;
		// A parse failure stops at the failing value and leaves date at 0.0. Example:
		// referenceValue "5" and state "x" give 0.0 > 5.0, which is false, so the cache is used.
		try {
			referenceDate = Double.parseDouble(referenceValue);
			date = Double.parseDouble(state);
		} catch (NumberFormatException ignored) {
		}

		activity.locations.clear();
		// Example: reference "3", state "4" and type "1" give 4.0 > 3.0 and take the server
		// branch. Equal values fall through to the cache.
		if ("1".equals(type) && date > referenceDate) {
			activity.locations.addAll(locations);
			SelectBankLocationEntity cEntity = new SelectBankLocationEntity();
			cEntity.city = activity.city;
			cEntity.province = activity.province;
			cEntity.firstWord = "☆";
			cEntity.type = "1";
			cEntity.state = activity.state;
			// The starred entry is inserted before sorting, so its final position depends on
			// locationPicker.
			activity.locations.add(0, cEntity);
			activity.formatFirstWords(activity.locations);
			Collections.sort(activity.locations, activity.locationPicker);
			activity.loadLocationsInBackground(activity.locations, state);
			activity.adapter.notifyDataSetChanged();
		} else {
			ArrayList<SelectBankLocationEntity> tempList = new ArrayList<>();
			List<SelectBankLocationEntity> localLocations = CacheUtil.getObject(activity.context,
					"ACacheUtil.city_data_list", tempList);
			activity.locations.addAll(localLocations);
			activity.adapter.notifyDataSetChanged();
		}
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
	}
}
