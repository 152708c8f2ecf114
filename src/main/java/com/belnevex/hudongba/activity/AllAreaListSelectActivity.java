/*
 * Shows a screen for picking an area from an alphabetically indexed list, with a location row
 * pinned by a "☆" letter. refreshList fills areaList from AppConfig.provinceList, or from cached
 * JSON through parseAreaJson. It then inserts the location row, normalizes index letters, sorts
 * and notifies the adapter. The location service is started in onCreate once permission is held,
 * or after a grant with request code 101. LocationReceiver then rewrites the list's first row from
 * the broadcast city, and locatingText, currentState and locatingId carry that result into later
 * refreshes.
 */
package com.belnevex.hudongba.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AreaIndexAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.AreaNameComparator;
import com.belnevex.hudongba.view.SideBarNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部地区
 */
public class AllAreaListSelectActivity extends BaseActivity implements View.OnClickListener, SideBarNew.LetterChangeListener {

	/** 全部地区列表 */
	private List<AreaEntity> areaList = new ArrayList<AreaEntity>();

	private LinearLayout layout_title_bar_back,contentLayout;
	private TextView tv_title_bar_back_text, tv_title_bar_title;
	private Button btn_title_bar_skip;
	private ListView listView;
	private SideBarNew sideBar;
	
	AreaIndexAdapter adapter ;
	
	Intent serviceIntent;
	private Context context = null;
	
	private LocationReceiver locationReceiver;
	/**
	 * Used both as the receiver's filter action and as the check inside onReceive, so the
	 * broadcast sender must use this exact string.
	 */
	private String locationAction = "com.belnevex.hudongba.get_location_success";
	
	private AreaNameComparator areaComparator;
	private TextView sideDialog;
	private RelativeLayout loadingLayout,errorLayout;
	/**
	 * locatingText, currentState and locatingId seed the location row on every refreshList, so a
	 * reload after a broadcast keeps the last result instead of the locating text.
	 */
	private String pendingCity = "",locatingText = "正在定位中...",currentState = "1",locatingId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allarea_list_select);
		context = this;
		initViews();
		initData();
		initListeners();
		
		// The receiver is registered before the service is started, so a result broadcast from
		// that service has a registered receiver.
		locationReceiver = new LocationReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(locationAction);
		registerReceiver(locationReceiver, filter);
		// Without permission the service is not started here; request code 101 links the request
		// to onRequestPermissionsResult, which starts it on a grant.
		if(HudongbaUtils.hasActivityPermissions(AllAreaListSelectActivity.this,
				new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})){
			serviceIntent = new Intent(AllAreaListSelectActivity.this, GetLocationService.class);
			startService(serviceIntent);
		}else{
			HudongbaUtils.requestPermissionsWithDialog(mAlertDialog,AllAreaListSelectActivity.this, "需要使用读取定位权限", 101, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
		}
		
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void initViews()
	{
		layout_title_bar_back = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		layout_title_bar_back.setVisibility(View.VISIBLE);
		layout_title_bar_back.setOnClickListener(this);
		tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		tv_title_bar_title.setText("选择城市");
		tv_title_bar_title.setVisibility(View.VISIBLE);
		tv_title_bar_back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
		tv_title_bar_back_text.setText(R.string.back);
		btn_title_bar_skip = (Button) findViewById(R.id.btn_title_bar_skip);
		btn_title_bar_skip.setVisibility(View.GONE);
		
		sideBar = (SideBarNew) findViewById(R.id.school_friend_sidrbar);
		sideBar.setOnLetterChangeListener(this);
		sideDialog = (TextView)findViewById(R.id.school_friend_dialog);
		sideBar.setHintView(sideDialog);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		listView = (ListView) findViewById(R.id.banklocation_listview);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView loadingImageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
		// The cast needs the ImageView's drawable to be an AnimationDrawable, or it throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
		animationDrawable.start();
		
		errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		errorLayout.setOnClickListener(this);

		listView.setOnScrollListener(new  AreaScrollListener(AllAreaListSelectActivity.this));
		
	}

	public void initData() {
		areaComparator = new AreaNameComparator();
		adapter = new AreaIndexAdapter(this);
		// refreshList changes areaList in place and then calls notifyDataSetChanged, so the
		// adapter is given this list once, here.
		adapter.setAreas(areaList);
		listView.setAdapter(adapter);
		// Must run after areaComparator and the adapter exist, because refreshList sorts with the
		// comparator and notifies the adapter.
		refreshList();
	}

	/**
	 * 给组件指定事件监听器
	 */
	private void initListeners() {
		listView.setOnItemClickListener(new AllAreaItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back://返回按钮
			closeActivity();
			break;
		case R.id.layout_init_net_error://重新加载
			refreshList();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onLetterChanged(String s) {
		// The adapter maps the first character of the touched letter to a list position; -1 means
		// no row has that letter, so the list is not scrolled.
		int selection = adapter != null ? adapter.getPositionForSection(s.charAt(0)) : 0;
		if (selection != -1) {
			listView.setSelection(selection);
		}
		
	}
	
	private void refreshList(){
		if(AppConfig.provinceList.size()>0){//有缓存列表
			areaList.clear();
			areaList.addAll(AppConfig.provinceList);
			
		}else{//地区列表为空，解析本地缓存的地区列表
			// Falls back to the JSON saved under "area_all_list"; a blank or whitespace-only value
			// skips parsing.
			String areasListString = CacheUtil.getString(context,"area_all_list", "");
			if (!areasListString.trim().equals("")) {
				parseAreaJson(areasListString);
			}
			// If parsing failed or found nothing, provinceList stays empty and the list holds only
			// the location row added below.
			areaList.clear();
			areaList.addAll(AppConfig.provinceList);
		}
		// 显示定位条目
		AreaEntity location = new AreaEntity();
		location.area_name = locatingText;
		location.area_id = locatingId;
		location.area_fname = "☆";
		location.is_current = "1";
		location.state = currentState;
		areaList.add(0, location);
		normalizeFirstLetters(areaList);
		Collections.sort(areaList, areaComparator);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 解析地区列表JSON并缓存
	 */
	public void parseAreaJson(String results) {
		try {
			// Items go into this local list, which shadows the field, and reach
			// AppConfig.provinceList only after every entry parsed. A malformed entry throws
			// before the global list is cleared.
			List<AreaEntity> areaList = new ArrayList<AreaEntity>();
			JSONObject responseObject = new JSONObject(results);
			// getJSONArray throws when the key is missing, which lands in the catch below rather
			// than the null check.
			JSONArray jsonArray = responseObject.getJSONArray("area_all_list");

			// 获取城市列表
			if (jsonArray == null || jsonArray.length() == 0) {
				// An empty array leaves the existing provinceList untouched.
				return;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject areaObj = jsonArray.getJSONObject(i);
				AreaEntity areaBean = new AreaEntity();
				areaBean.area_id = areaObj.getString("area_id");
				areaBean.area_name = areaObj.getString("area_name");
				areaBean.area_fname = areaObj.getString("area_fname");
				areaList.add(areaBean);
			}
			
			AppConfig.provinceList.clear();
			AppConfig.provinceList.addAll(areaList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	private void normalizeFirstLetters(List<AreaEntity> items) {
		for (AreaEntity item : items) {
			if (item != null) {
				// Every item needs a non-null area_fname, since it is upper-cased before the
				// is_current check.
				String upper = item.area_fname.toUpperCase();
				if("1".equals(item.is_current)){
					item.area_fname = "☆";
				}else{
					// For example, "b" becomes "B" and "#" is kept. A value such as "bj" or "1"
					// matches neither branch and is left as it was.
					if (upper.equals("#")) {
						item.area_fname = "#";
					} else if (upper.matches("[A-Z]")) {
						item.area_fname = upper;
					} 
				}
			}
		}
	}
	
	private class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(locationAction)){
				String city = intent.getStringExtra("city");
				String state = intent.getStringExtra("state");

				// Stored before the size check, so a later refreshList shows this city even if the
				// list was empty now.
				locatingText = city;
				currentState = state;

				if(areaList.size()>0){
					String matchCityId = "";
					String matchCity = "";
					Boolean isMatch = false;

					// 匹配定位到城市
					for(int i = 0; i < areaList.size(); i++){
						AreaEntity areaTemp = areaList.get(i);
						// The first row in list order whose name is a substring of the located
						// city wins; for example, a city string "Hangzhou City" matches an area
						// named "Hangzhou".
						if(city.contains(areaTemp.area_name)){
							matchCityId = areaTemp.area_id;
							matchCity = areaTemp.area_name;
							isMatch = true;
							break;
						}
					}
					// 设置定位城市，若无匹配，则设置未匹配
					AreaEntity location = areaList.get(0);
					if(isMatch){
						location.area_name = matchCity;
						location.area_id = matchCityId;
					}else{
						location.area_name = "当前位置未能匹配，请手动选择";
						location.area_id = null;
					}
					location.state = state;
					location.is_current = "1";
					// Saved so the next refreshList rebuilds the location row with this match
					// instead of the locating text.
					locatingText = location.area_name;
					locatingId = location.area_id;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the list's window token, so this needs the views from initViews to be set up.
		imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
	}

	/**
	 * 按返回键关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After closing, the key is still passed on to the superclass below.
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭界面
	 */
	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(locationReceiver);
		areaList.clear();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 101){
			// Only the first grant result is checked to decide whether to start the location
			// service.
			if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				serviceIntent = new Intent(AllAreaListSelectActivity.this, GetLocationService.class);
				startService(serviceIntent);
			} else {
				showToast("定位权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",0);
			}
		}
	}
}
