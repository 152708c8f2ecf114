/*
 * Downloads the area table, flattens its three levels into one list and caches it together with a
 * list of hot second-level areas. fetchAreas signs the "api.open.system.area" call and posts it;
 * AreaTransListener.onComplete stores the request time and calls parseAreas. parseAreas builds
 * both lists and hands them to a thread that filters, sorts by sort number, saves both as JSON in
 * preferences and refills AppConfig.areaList. On data or network errors the listener loads the
 * cached hot-area JSON, or a bundled asset file when none is stored, through loadCachedAreas.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.LocationEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiLocationService extends TaskHandler<String> {
	private Context context;
	private String requestTime = "";

	/**
	 * Set by fetchAreas and returned unchanged by createUrlParams, so it must be built before the
	 * request asks for it.
	 */
	private Map<String, String> params;

	public ApiLocationService(Context context) {
		this.context = context;
		this.mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void fetchAreas(String request_time) {
		setOnTransListener(new AreaTransListener());
		this.requestTime = request_time;
		params = ApiConfig.signParams("api.open.system.area", new HashMap(),  "1", null);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}

	/**
	 * 解析区域列表
	 */
	public void parseAreas(BaseEntity result) throws JSONException {
		JSONObject areaJson = new JSONObject(result.result);
		// A missing object or array throws here, before the thread starts, so nothing is saved
		// even though onComplete already stored the request time.
		JSONObject areaList = areaJson.getJSONObject("area_list");

		JSONArray areaListOne = areaList.getJSONArray("area_listOne");
		JSONArray areaListTwo = areaList.getJSONArray("area_listTwo");
		JSONArray areaListThree = areaList.getJSONArray("area_listThree");

		LocationEntity area;

		final ArrayList<LocationEntity> areas = new ArrayList<LocationEntity>();
		for (int i = 0; i < areaListOne.length(); i++) {
			JSONObject value = areaListOne.getJSONObject(i);
			area = new LocationEntity();
			area.id = getString(value, "area_id");
			area.pId = getString(value, "area_pid");
			area.area_code = getString(value, "area_code");
			// level comes from which array held the entry, not from the JSON.
			area.level = "1";
			area.sort = getString(value, "area_sort");
			area.name = getString(value, "area_name");
			area.fname = getString(value, "area_fname");
			areas.add(area);
		}

		// 线上区域，格式化json对象

		final List<AreaEntity> hotAreas = new ArrayList<AreaEntity>();
		for (int i = 0; i < areaListTwo.length(); i++) {
			JSONObject value = areaListTwo.getJSONObject(i);
			area = new LocationEntity();
			area.id = getString(value, "area_id");
			area.pId = getString(value, "area_pid");
			area.area_code = getString(value, "area_code");
			area.level = "2";
			area.sort = getString(value, "area_sort");
			area.name = getString(value, "area_name");
			area.fname = getString(value, "area_fname");

			// Only level-2 entries whose area_hot is "1" become hot areas, and they still go into
			// the full list too.
			if ("1".equals(getString(value, "area_hot"))) {
				AreaEntity areaOnline = new AreaEntity();
				areaOnline.area_code = area.area_code;
				areaOnline.area_id = area.id;
				areaOnline.area_name = area.name;
				areaOnline.sort_no = area.sort;
				hotAreas.add(areaOnline);
			}
			
			areas.add(area);
		}

		for (int i = 0; i < areaListThree.length(); i++) {
			JSONObject value = areaListThree.getJSONObject(i);
			area = new LocationEntity();
			area.id = getString(value, "area_id");
			area.pId = getString(value, "area_pid");
			area.area_code = getString(value, "area_code");
			area.level = "3";
			area.sort = getString(value, "area_sort");
			area.name = getString(value, "area_name");
			area.fname = getString(value, "area_fname");
			areas.add(area);
		}

		//开启线程排序并保存区域数据
		new Thread(){
			@Override
			public void run() {
				// Four areas are dropped by exact name before sorting.
				ArrayList<LocationEntity> tempAreas = new ArrayList<LocationEntity>();
				for (int i = 0; i < areas.size(); i++) {
					LocationEntity area = areas.get(i);
					if (!area.name.equals("线上活动") && !area.name.equals("非中国地区") && !area.name.equals("特别行政区") && !area.name.equals("台湾")) {
						tempAreas.add(area);
					}
				}

				// Collections.sort is stable, so entries with equal sort values keep their input
				// order: level 1, then 2, then 3.
				Collections.sort(tempAreas, new LocationSortComparator());
				PrefUtils.putString(context, "level_linkage_three", JSON.toJSONString(tempAreas));
				
				AreaSortComparator areaSortComparator = new AreaSortComparator();
				Collections.sort(hotAreas, areaSortComparator);
				PrefUtils.putString(context, "area_online_list", JSON.toJSONString(hotAreas));
				
				//存到内存中
				AppConfig.areaList.clear();
				// AppConfig.areaList is cleared and refilled from this background thread.
				AppConfig.areaList.addAll(hotAreas);
			};
		}.start();
		
	}

	class LocationSortComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			LocationEntity bean1 = (LocationEntity) lhs;
			LocationEntity bean2 = (LocationEntity) rhs;

			// An empty sort counts as -1 and sorts first; e.g. "3" against "" compares 3 with -1
			// and returns 1, while a non-numeric value throws NumberFormatException.
			int bean1Sort = -1;
			int bean2Sort = -1;

			if (!StringUtils.isEmpty(bean1.sort)) {
				bean1Sort = Integer.valueOf(bean1.sort);
			}
			if (!StringUtils.isEmpty(bean2.sort)) {
				bean2Sort = Integer.valueOf(bean2.sort);
			}
			if (bean1Sort < bean2Sort) {
				return -1;
			} else if (bean1Sort == bean2Sort) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	class AreaSortComparator implements Comparator{
		@Override
		public int compare(Object lhs, Object rhs) {
			AreaEntity bean1 = (AreaEntity) lhs;
			AreaEntity bean2 = (AreaEntity) rhs;

			// Same ordering rule, applied to sort_no.
			int bean1Sort = -1;
			int bean2Sort = -1;

			if (!StringUtils.isEmpty(bean1.sort_no)) {
				bean1Sort = Integer.valueOf(bean1.sort_no);
			}
			if (!StringUtils.isEmpty(bean2.sort_no)) {
				bean2Sort = Integer.valueOf(bean2.sort_no);
			}
			if (bean1Sort < bean2Sort) {
				return -1;
			} else if (bean1Sort == bean2Sort) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	private void loadCachedAreas(String area_online){
		try {
			List<AreaEntity> hotAreas = new ArrayList<AreaEntity>();
			// An empty string returns early and leaves AppConfig.areaList unchanged.
			if(CommonUtils.isEmpty(area_online)){
				return;
			}
			// Writing the string back makes an asset fallback the new cached value.
			PrefUtils.putString(context, "area_online_list", area_online);
			// A parse failure is caught before clear(), so areaList keeps its old contents.
			hotAreas = JSON.parseArray(area_online, AreaEntity.class);
			AppConfig.areaList.clear();
			AppConfig.areaList.addAll(hotAreas);
		} catch (Exception e2) {
			e2.printStackTrace();
		}  
	}
	
	private class AreaTransListener implements TransListener<String>{
		@Override
		public void onBeginConnect() {}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				PrefUtils.putString(context, "level_linkage_three_time", requestTime);
				parseAreas(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			// The asset file is read on every call, as the default, even when a cached value
			// exists.
			String area_online = PrefUtils.getString(context, "area_online_list", CommonUtils.readAssetFile("location_online_area.json"));
			if (!area_online.trim().equals("")) {
				loadCachedAreas(area_online);
			}  
		}

		@Override
		public void onNetError(String errorInfo) {
			// Same fallback as onDataError.
			String area_online = PrefUtils.getString(context, "area_online_list", CommonUtils.readAssetFile("location_online_area.json"));
			if (!area_online.trim().equals("")) {
				loadCachedAreas(area_online);
			}
		}
	}

}
