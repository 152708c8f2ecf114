/*
 * Shows a pull-to-refresh list of featured activities for one area, with a title-bar location
 * button that opens an area picker popup. onCreate reads the area id and city label from the
 * Intent, binds the views, loads the area list from the local database with "全国" prepended,
 * attaches the adapter and list listeners, and, when connected, requests the first page for
 * areaId. Result handling sits in callback classes that receive this activity; siftCache persists
 * across calls to removeDuplicateSifts, so an item seen in an earlier batch is dropped from later
 * ones.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.HotPartySiftService;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.HotPartySiftEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HotPartySiftAdapter;
import com.belnevex.hudongba.db.DbHelper;
import com.belnevex.hudongba.util.CommonUtil;
import com.belnevex.hudongba.util.ScreenUtil;
import com.belnevex.hudongba.view.AreaPopupWindow;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Featured activities list, filtered by area.
 */
public class HotPartyActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView topBarTextView;
	
	/**
	 * Passed to AreaPopupWindow as its host.
	 */
	Activity hostActivity = this;

	List<HotPartySiftEntity> siftList = new ArrayList<HotPartySiftEntity>();
	/**
	 * Keyed by info_id, info_type and info_recommend_date, so one activity recommended on two
	 * dates is kept twice.
	 */
	Map<String, HotPartySiftEntity> siftCache = new HashMap<String,HotPartySiftEntity>();
	
	StepLoadListLayout stepLoadLayout;
	private HomeInfoEntity homeInfo = null;

	UpDownListView activityListView;
	HotPartySiftAdapter siftAdapter;
	RelativeLayout loadingLayout;
	RelativeLayout reloadLayout;

	RelativeLayout emptyLayout;

	/**地区*/
	private DbHelper dataProvider;
	List<AreaEntity> areaList = new ArrayList<AreaEntity>();
	
	/**标题栏*/
	String areaId;
	TextView locationTextView;
	ImageView arrowImageView;
	private AreaPopupWindow locationPopup;
	private LinearLayout locationLayout;

	String locationCity;
	/**
	 * 去除重复的
	 * @param list
	 */
	final void removeDuplicateSifts(List<HotPartySiftEntity> list) {
		// Same in-place scheme as a list de-duplicator: i-- after a removal rechecks the element
		// that moved into slot i. With keys [k1, k1, k2] and an empty cache, the result is [k1,
		// k2].
		for (int i = 0; i < list.size(); i++) {
			HotPartySiftEntity siftParty = list.get(i);
			String id_type_date = siftParty.info_id+ siftParty.info_type + siftParty.info_recommend_date;
			if (siftCache.get(id_type_date) != null) {
				list.remove(siftParty);
				i--;
			} else {
				siftCache.put(id_type_date, siftParty);
			}
		}
	}
	
	/**
	 * Must run before initViews, which shows locationCity in the title bar.
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		locationCity = intent.getStringExtra("location_city");
		areaId = intent.getStringExtra("area_id");
	}
	
	private void initViews(){
		
		//Return
		LinearLayout returnHomeLayout = (LinearLayout) findViewById(R.id.return_home_layout);
		returnHomeLayout.setVisibility(View.VISIBLE);
		TextView toHomeText = (TextView) findViewById(R.id.to_home_text_view);
		toHomeText.setText("首页");
		returnHomeLayout.setOnClickListener(this);
		
		//Location
		locationLayout = (LinearLayout) findViewById(R.id.owner_my_party_layout);
		locationLayout.setVisibility(View.VISIBLE);
		locationLayout.setOnClickListener(this);
		locationTextView = (TextView) findViewById(R.id.release_activity_text_view);
		locationTextView.setText(locationCity);
		arrowImageView = (ImageView) findViewById(R.id.down_arrow_image_view);

		TextView mTitleName = (TextView) findViewById(R.id.owner_custom_center_text_view);
		mTitleName.setText("活动精选");

		stepLoadLayout = (StepLoadListLayout) findViewById(R.id.step_load_layout);
		
		activityListView = (UpDownListView) findViewById(R.id.activity_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		((AnimationDrawable) ((ImageView)findViewById(R.id.loading_iimage_view)).getDrawable()).start();
		
		topBarTextView = (TextView) findViewById(R.id.top_bar_text_view);
		
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		// The header layout is bound under the name emptyLayout.
		emptyLayout = (RelativeLayout) findViewById(R.id.header_layout);
		reloadLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		// The loading layout is hidden right after its animation is started.
		loadingLayout.setVisibility(View.GONE);
	}

	private void initData(){
		dataProvider = new DbHelper(this);
		// Replaces the initial empty list, so areaList always holds at least the prepended entry
		// afterward.
		areaList = dataProvider.getAreas();
		AreaEntity ae = new AreaEntity();
		ae.area_name = "全国";
		ae.area_id = "";
		areaList.add(0, ae);
		
		siftAdapter = new HotPartySiftAdapter(HotPartyActivity.this);
		siftAdapter.setData(siftList);
		activityListView.setDataAdapter(siftAdapter);
		
		//List listeners
		initSessionAndShare();
		
		//Show the reload button when offline, else load the first page
		if(!CommonUtil.isNetworkConnected(HotPartyActivity.this)){
			loadingLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
			return;
		}
		loadFirstPage();
	}
	
	private void initPlaceholder(){
	}
	
	/**
	 * Load first page
	 */
	private void loadFirstPage(){
		// Results go to SiftFirstPageCallback; refreshList sends the same kind of request to
		// SiftRefreshCallback.
		new HotPartySiftService().requestSiftList("" + areaId, new SiftFirstPageCallback(this));
	}
	
	/**
	 * Refresh list
	 */
	final void refreshList() {
		new HotPartySiftService().requestSiftList(areaId, new SiftRefreshCallback(this));
	}
	
	//Return to the previous menu or the front page
	private void exitActivity(){
    	finish();
    	overridePendingTransition(2130968595, 2130968598);
	}
	
	public void initSessionAndShare(){
		//Click on the press of item to see
		activityListView.setOnItemClickListener(new SiftItemClickListener(HotPartyActivity.this));
		
		//Slide to refresh
		activityListView.setOnRefreshListener(new SiftRefreshListener(HotPartyActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903079);
		
		readIntentExtras();
		
		initViews();
		initData();
		
		initPlaceholder();
		
		//Enter transition
		overridePendingTransition(2130968597, 2130968596);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("活动精选列表页");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("活动精选列表页");
	}
	
	/**
	 * Back button listening events
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// After exitActivity the key still goes on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_home_layout:
			exitActivity();
			break;
		case R.id.owner_my_party_layout:
			//change location
			if(areaList.size() > 0){
				if(locationPopup != null && locationPopup.isShowing()){
					locationPopup.dismissPopup();
                }else{
                	arrowImageView.setImageResource(2130837909);
					locationTextView.setTextColor(getResources().getColor(2131230739));
	                showLocationPopup(areaList);
                }
			}
			break;
		case R.id.reload_layout:
			//Reload
			loadFirstPage();
			break;
		default:
			break;
		}
	}
	
	//Select district
	protected void showLocationPopup(List<AreaEntity> lists){
		// Places the popup directly under locationLayout and sizes it to fill the rest of
		// screenSize[1]. With the layout at y=100, 50 px tall and screenSize[1]=1920, top is 150
		// and height is 1770.
		int[] location = new int[2];
		locationLayout.getLocationOnScreen(location);
		int[] screenSize = ScreenUtil.getScreenSize(this);
		int left = 0;
		int top = location[1] + locationLayout.getHeight();
		int height = screenSize[1] - top;
		// A new popup is built on every open, so its data and listeners are set again each time.
		locationPopup = new AreaPopupWindow(hostActivity, height,
				new AreaSelectListener(this));
        locationPopup.setData(lists);
        // Alpha 0 makes the popup's background drawable fully transparent.
        locationPopup.getBackground().setAlpha(0);
        locationPopup.setOnDismissListener(new AreaPopupDismissListener(this));
		locationPopup.showAtLocation(locationLayout, 0, left, top);
	}
}
