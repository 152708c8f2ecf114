/*
 * Runnable that writes the city list and its version string to CacheUtil under two keys.
 * CityLoadCallback reads the list back from the same list key.
 */
package com.belnevex.hudongba.activity.pay;

import com.belnevex.hudongba.utils.CacheUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Saves city data to cache.
 * Description: 缓存城市数据
 */
class CityCacheSaver implements Runnable {
	final SetBindUserBankLocationActivity activity;
	final List cities;
	final String dbVersion;

	CityCacheSaver(SetBindUserBankLocationActivity activity, List cities, String dbVersion) {
		this.activity = activity;
		this.cities = cities;
		this.dbVersion = dbVersion;
	}

	@Override
	public void run() {
		// The list must be Serializable, or this cast throws ClassCastException.
		CacheUtil.putObject(activity.context, "ACacheUtil.city_data_list",
				(Serializable) cities);
		CacheUtil.putString(activity.context, "ACacheUtil.city_data_list.cityDbVersion", dbVersion);
	}
}
