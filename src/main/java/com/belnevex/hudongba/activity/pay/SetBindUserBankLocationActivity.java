/*
 * Lets the user pick the city where a bank account was opened, from a letter-indexed list that a
 * side bar can jump through. The city list is requested with the cached data version, and results
 * come back through CityLoadCallback. loadLocationsInBackground hands entities and their version
 * to a CityCacheSaver on a new thread. In parallel, a location service starts once location
 * permission is held, and its broadcast rewrites the first list entry with the detected city. The
 * search row opens a separate search screen, and both back paths close with a slide animation.
 */
package com.belnevex.hudongba.activity.pay;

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

import app.api.service.CityListRequest;
import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BankLocationAdapter2;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.view_pay.LocationPicker;
import com.belnevex.hudongba.view.SideBarNew;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SetBindUserBankLocationActivity extends BaseActivity implements View.OnClickListener,SideBarNew.LetterChangeListener{

	private Button skipButton;
	/**
	 * Shared by reference with the adapter, because initData passes this same list. Changes here
	 * therefore appear after notifyDataSetChanged; entry 0 is the one the location broadcast
	 * overwrites.
	 */
	List<SelectBankLocationEntity> locations = new ArrayList<SelectBankLocationEntity>();
	private ListView listView;
	BankLocationAdapter2 adapter;
	private LinearLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private SideBarNew sideBar;
	Context context = null;
	private TextView sideDialog;
	private TextView searchInput;
	private LinearLayout recommendSearchLayout;

	private LocationReceiver locationReceiver;
	/**
	 * Must equal the action the location service broadcasts, since both the filter and the
	 * receiver compare against it.
	 */
	private String locationSuccessAction = "com.belnevex.hudongba.get_location_success";
	String province = "";
	/**
	 * Initial value until a location broadcast replaces it; province and state are overwritten by
	 * the same broadcast.
	 */
	String city = "正在定位中...";
	
	Intent locationServiceIntent;
	
	LocationPicker locationPicker;
	String state = "1";

	LinearLayout contentLayout;
	RelativeLayout loadingLayout;
	RelativeLayout netErrorLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_user_banklocation);
		context = this;
		// Empties the shared activity list so this screen is its only member; onDestroy clears it
		// again.
		MainApplication.activities.clear();
		MainApplication.activities.add(this);

		initViews();
		initData();
		initListeners();

		// Registered before the service can be started, so a location broadcast cannot arrive
		// unheard; onDestroy unregisters it.
		locationReceiver = new LocationReceiver();  
		IntentFilter filter = new IntentFilter();  
		filter.addAction(locationSuccessAction);
		registerReceiver(locationReceiver, filter);
		// With both location permissions the service starts right away. Otherwise the permissions
		// are requested with code 101 and an explanation dialog is shown, and
		// onRequestPermissionsResult starts the service if the request is granted.
		if (HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION})) {
			locationServiceIntent = new Intent(this, GetLocationService.class);
			startService(locationServiceIntent);
		} else {
			HudongbaUtils.requestPermissionsWithDialog(mAlertDialog, this, "需要使用读取定位权限", 101,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
			DialogHelper.showJurisdictionDialog(this, "位置权限使用说明", "用于为您提供精确的定位及展示类服务");
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	public void initViews() {
		
		backLayout = (LinearLayout)this.findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		titleText = (TextView)this.findViewById(R.id.tv_title_bar_title);
		titleText.setText("选择开户所在地");
		titleText.setVisibility(View.VISIBLE);
		
		backText = (TextView)this.findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		
		skipButton = (Button) this.findViewById(R.id.btn_title_bar_skip);
		skipButton.setVisibility(View.GONE);
		//选择城市
		sideBar = (SideBarNew) findViewById(R.id.school_friend_sidrbar);
		sideBar.setOnLetterChangeListener(this);
		sideDialog = (TextView)findViewById(R.id.school_friend_dialog);
		sideBar.setHintView(sideDialog);
		recommendSearchLayout = (LinearLayout)findViewById(R.id.layout_recommend_search);
		searchInput = (TextView)findViewById(R.id.search_input);
		
		contentLayout = (LinearLayout)findViewById(R.id.layout_content);
		listView = (ListView) this.findViewById(R.id.banklocation_listview);
		loadingLayout=(RelativeLayout)findViewById(R.id.layout_details_loading);
		((AnimationDrawable)((ImageView)findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
		netErrorLayout=(RelativeLayout)findViewById(R.id.layout_init_net_error);
		netErrorLayout.setOnClickListener(this);
		listView.setOnScrollListener(new BankLocationScrollListener(this));
	}
	
	public void initData() {
		locationPicker = new LocationPicker();
		adapter = new BankLocationAdapter2(this);
		
		// The adapter keeps this list object, so later edits to locations reach it without passing
		// a new list.
		adapter.setEntities(locations);
		listView.setAdapter(adapter);
		// Runs after the adapter is attached, so loaded results have a list to appear in.
		fetchBankLocations();
	}
	
	//选择城市
	private void initListeners() {
		listView.setOnItemClickListener(new BankLocationItemClickListener(this));
		recommendSearchLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.layout_title_bar_back:
			
			closeActivity();
			
			break;

		case R.id.layout_recommend_search:
			startActivity(new Intent(SetBindUserBankLocationActivity.this,
				CityLocationSearchActivity.class));
			break;
		case R.id.layout_init_net_error:
			fetchBankLocations();
			break;

		default:
			break;
		}
	}
	//侧边字母选中
	@Override
	public void onLetterChanged(String letter) {
		
		// Defaults to 0, so with no adapter the list jumps to the top. The adapter returns -1 for
		// a letter with no section, and that leaves the list where it is.
		int position = 0;
		
		if (adapter != null) {
			// Only the first character of the letter is used as the section key.
			position = adapter.getPositionForSection(letter.charAt(0));
		}
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	private void fetchBankLocations() {
		
		// Without a network nothing is requested and no message is shown; a click on the net error
		// layout calls this again.
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			return;
		}
		
		// A missing cached version defaults to "0". The same version string goes to the callback
		// along with the request.
		String cityDbVersion = CacheUtil.getString(this, "ACacheUtil.city_data_list.cityDbVersion","0");
		new CityListRequest().loadCityList(AppConfig.getUserId(),cityDbVersion,new CityLoadCallback(this,cityDbVersion));
	}

	public void loadLocationsInBackground(List<SelectBankLocationEntity> entities, String version) {
		
		// The saver runs on a new plain thread, off the UI thread.
		CityCacheSaver saver = new CityCacheSaver(this, entities, version);
		
		new Thread(saver).start();
	}
	
	//格式化首字母
	void formatFirstWords(List<SelectBankLocationEntity> entities) {
		
		// Rewrites each entity's firstWord in place. Type "1" entries get a star, and the others
		// take the upper-cased value only when it is a single letter A-Z. For example, "b" becomes
		// "B", while "ab" or "3" stays as it was and is not upper-cased. Null entities are
		// skipped, but a null firstWord would throw.
		for (SelectBankLocationEntity r : entities) {
			
			if (r != null) {
				String firstWord = r.firstWord.toUpperCase();
				if("1".equals(r.type)){
					r.firstWord = "☆";
				}else{
					if (firstWord.matches("[A-Z]")) {
						r.firstWord = firstWord;
					}
				}
			}
		}
	}

	private class LocationReceiver extends BroadcastReceiver  {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the success action is handled. getStringExtra returns null for any of city,
			// province or state that the intent lacks.
			if(intent.getAction().equals(locationSuccessAction)){
				String returnCity = intent.getStringExtra("city");
				String province = intent.getStringExtra("province");
				String state = intent.getStringExtra("state");
				SetBindUserBankLocationActivity.this.city = returnCity;
				SetBindUserBankLocationActivity.this.province = province;
				SetBindUserBankLocationActivity.this.state = state;
				// Entry 0 is reused as the located-city row and marked type "1". With an empty
				// list the location is kept only in the fields.
				if(locations.size()>0){
					SelectBankLocationEntity cityEntity = locations.get(0);
					cityEntity.city = returnCity;
					cityEntity.state = state;
					cityEntity.province = province;
					cityEntity.type = "1";
					adapter.notifyDataSetChanged();
				}
			}
		}
		
	}

	final void hideKeyboard() {
		
		 // Uses the list's window token, so listView must already be set.
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 
	     imm.hideSoftInputFromWindow(listView.getWindowToken(),0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		
		// closeActivity finishes the screen, and the call still goes on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			
			closeActivity();
			
			break;
			
			default:
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	final void closeActivity() {
		this.finish();
		overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(locationReceiver);
		locations.clear();
		// Clears the shared list that onCreate filled with this activity.
		MainApplication.activities.clear();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 101 is the request code used in onCreate.
		if (requestCode == 101) {

			// Only the first result is checked, and an empty array counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				locationServiceIntent = new Intent(this, GetLocationService.class);
				startService(locationServiceIntent);
			} else {
				showToast("定位权限被禁用\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", 0);
			}
			// Closes the explanation dialog shown with the request, whatever the answer.
			DialogHelper.dismissDialog();
		}
	}
}
