/*
 * Shows a featured-parties tab: a list of hot parties under a header of two ad images, plus an
 * area selector in the title bar. onCreate sets up image options and views, binds the list adapter
 * and its listeners, then, if the network is up, loads home info and compares the located city
 * with the saved area. A receiver for location and connectivity broadcasts is registered for the
 * life of the activity. Switching area saves the name in preferences, copies it into AppConfig and
 * requests page 1 for that area. Leaving the app by back key needs two presses within three
 * seconds.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.HomeApi;
import app.api.service.PartyService;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeInfoEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.adapter.HotPartyAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.db.AreaDao;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.PrefUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.AreaPopupWindow;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HotPartyNewActivity extends BaseTabActivity implements View.OnClickListener {

	/**
	 * Alias for the activity, so inner classes and dialog listeners can pass it as a Context.
	 */
	Activity context = this;
	
	UpDownListView listView;
	HotPartyAdapter listAdapter;
	/**
	 * Backing list for the adapter. showHotParties clears and refills it in place, then calls
	 * notifyDataSetChanged.
	 */
	List hotPartyList = new ArrayList();
	
	StepLoadListLayout stepLoadLayout;
	RelativeLayout reloadLayout;
	
	// 广告图片
	ImageView adImageOne;
	ImageView adImageTwo;
	
	Map areaIdMap = new HashMap();
	TextView areaNameText;
	ImageView areaArrowImage;
	
	List areaList = new ArrayList();
	AreaDao areaDao;

	/**
	 * Label shown in the area selector. It starts as the nationwide default until home info or a
	 * switch replaces it.
	 */
	String currentArea = "全国";
	/**
	 * Area id sent with hot-party requests. It stays empty until showAreas finds a flagged area or
	 * switchArea sets it.
	 */
	String currentAreaId = "";
	
	/**
	 * Area name sent with hot-party requests. switchArea keeps it equal to currentArea.
	 */
	String requestArea = "全国";
	
	private LinearLayout areaLayout;
	
	private AreaPopupWindow areaPopup;
	private LocationReceiver locationReceiver;

	RelativeLayout noNetworkLayout;
	RelativeLayout retryLayout;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	
	private View headerView;
	private final int pageSize = 100;
	
	Handler handler = new HotPartyHandler(this);
	
	/**
	 * Ad taps in onClick read adList from here, so this must hold a home response before either ad
	 * image is clicked.
	 */
	public HomeInfoEntity homeInfo;
	
	
	/**
	 * Draws parties and ads first, then rebuilds the area list. An empty string is passed as the
	 * preset area id.
	 */
	private void showHomeInfo( HomeInfoEntity homeInfo ) {
		showHotParties( homeInfo.hotPartyList, homeInfo.adList );
		showAreas( homeInfo.areaList, "" );
	}
	
	/**
	 * Copies the server list and takes the first entry whose is_current is "1" as the shown label
	 * and the current id. It then puts a nationwide entry with id "-1" at index 0. With [A(0),
	 * B(1)] the label becomes B and the list becomes [nationwide, A, B]. If no entry is flagged,
	 * the label is nationwide and currentAreaId keeps its old value.
	 */
	private void showAreas( List areaList, String currentAreaId ) {
		this.areaList.clear();
        this.areaList.addAll( areaList );

		String areaName = "全国";
        for ( Object i : areaList ) {
        	AreaEntity area = (AreaEntity)i;
        	if ( "1".equals( area.is_current ) ) {
        		areaName = area.area_name;
        		this.currentAreaId = area.area_id;
        		break;
        	}
        }
        
        AreaEntity area = new AreaEntity();
    	area.area_id = "-1";
    	area.area_name = "全国";
    	area.sort_no = "-1";
        this.areaList.add( 0, area );
        
        this.currentArea = areaName;
        areaNameText.setText(currentArea);
	}
	
	// 由定位得到的地区切换
	final void switchArea( String name, String areaId ) {
		PrefUtils.putString(HotPartyNewActivity.this, "app_areaname", name);
		
		currentAreaId = areaId;
		
		requestArea = name;
		currentArea = requestArea;
		
		AppConfig.areaName = requestArea;
		AppConfig.areaId = currentAreaId;
		
		new PartyService().requestHotParties( name, areaId, "1", new SwitchAreaCallback( this, name ) );
	}
	
	// 标记当前位置
	final void markCurrentArea( String cityName ) {
		Map tmpMap = new HashMap();
		
		List<AreaEntity> areaList = (List<AreaEntity>) areaDao.getAreaList();
		for ( AreaEntity area : areaList ) {
			tmpMap.put( area.area_name, area.area_id );
			
			if ( cityName.contains( area.area_name ) ) {
				AppConfig.areaId = area.area_id;
			}
		}
	}
	
	private void initViews() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.top_back_layout);
		TextView lastPage = (TextView) findViewById(R.id.last_page_text);
		backLayout.setVisibility( View.GONE );
		
		areaLayout = (LinearLayout)findViewById( R.id.area_layout );
		areaLayout.setVisibility( View.VISIBLE);
		areaLayout.setOnClickListener(this);

		areaNameText = (TextView)findViewById(R.id.area_name_text);
		areaNameText.setText(currentArea);

		areaArrowImage = (ImageView)findViewById(R.id.area_arrow);

		TextView titleText = (TextView) findViewById(R.id.page_title);
		titleText.setText( "精选" );
		
		stepLoadLayout = (StepLoadListLayout) findViewById( R.id.step_load_layout );
		
		// The header holding both ad images is inflated with no parent and added to the list as a
		// header view.
		headerView = LayoutInflater.from( this ).inflate( R.layout.partybar_upperlist_layout, null );
		adImageOne = (ImageView)headerView.findViewById( R.id.adImageOne );
		adImageTwo = (ImageView)headerView.findViewById( R.id.adImageTwo );
		
		listView = (UpDownListView)findViewById(R.id.party_list);
		listView.addHeaderView( headerView );
		adImageOne.setOnClickListener( this );
		adImageTwo.setOnClickListener( this );

		//无网络布局
		noNetworkLayout= (RelativeLayout)findViewById(R.id.no_network_layout);
		
		// 设置GIF图片
		ImageView gifImage = (ImageView)findViewById(R.id.hint_view);
		// The cast requires hint_view's drawable to be an AnimationDrawable. Starting it runs the
		// loading animation.
		AnimationDrawable animationDrawable = (AnimationDrawable) gifImage.getDrawable();
		animationDrawable.start();
		
		// 如果没有网络，则显示界面上的“重新加载”按钮
		retryLayout = (RelativeLayout) findViewById( R.id.retry_layout );
		reloadLayout = (RelativeLayout) findViewById( R.id.reload_layout );
		
		retryLayout.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		
		noNetworkLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Must run after initViews, because it uses listView and the no-network and retry layouts.
	 * When offline, the retry layout is shown and nothing is requested.
	 */
	private void initData() {
		areaDao = new AreaDao( this );
		
		listAdapter = new HotPartyAdapter( this );
		listAdapter.setData( hotPartyList );
		listView.bindAdapter( listAdapter );
		
		listAdapter.setPartyListener( new HotPartyListener( this ) );
		
		bindListListeners();
		
		if( !NetworkUtils.isNetworkAvailable( this ) ) {
			noNetworkLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.VISIBLE);
		} else {
			this.loadHomeInfo();
			
			// 定位
			this.locateAndCheckArea();
		}
	}
	
	/**
	 * Uses the located city, falling back to nationwide when empty, after formatAreaName. hasSet
	 * becomes true when the located name contains any cached area name. The user is asked to
	 * confirm only when there is such a match and the located name does not contain the saved area
	 * name; otherwise the activity switches to the located name straight away.
	 */
	final void locateAndCheckArea() {
		if ( !NetworkUtils.isNetworkAvailable( this ) ) {
			noNetworkLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.VISIBLE);
		} else {
			String areaName = MainApplication.locationCity;
			if ( StringUtils.isEmpty( areaName ) ) {
				areaName = "全国";
			}
			areaName = StringUtils.formatAreaName( areaName );
	
			// Maps area name to area id for the cached areas. The dialog listeners look ids up
			// here by exact name.
			Map tmpMap = new HashMap();
			
			boolean hasSet = false;
			if ( areaDao.getAreaList() != null ) {
				for ( AreaEntity area : (List<AreaEntity>)areaDao.getAreaList() ) {
					tmpMap.put( area.area_name, area.area_id );
				
					if ( !hasSet && areaName.contains( area.area_name ) ) {
						hasSet = true;
						
					}
				}
			}
			
			
			// 如果定位到所在的地区不是当前的地区
			if ( hasSet && !areaName.contains( PrefUtils.getString(this, "app_areaname", "全国") ) ) {
				DialogUtils.showConfirmDialog( context, "系统定位到您在" + areaName + "，需要切换到" + areaName + "吗？", 
						getString( R.string.ok ), getString( R.string.cancel ), new ok(areaName, tmpMap ), new cancel(tmpMap) );
			}
			else {
				// Looks up the id by exact name and uses "" when the name is absent or maps to an
				// empty id. For example, a located "X" with no cached entry named exactly "X"
				// switches with id "".
				switchArea( areaName, !StringUtils.isEmpty( (String)tmpMap.get( areaName ) ) && tmpMap.get( areaName ) != null ?
						(String)tmpMap.get( areaName ) : "" );
			}
			
		}
	}
	
	/**
	 * Declining keeps the saved area. It is formatted and re-applied through switchArea so the
	 * list reloads for it.
	 */
	final class cancel implements DialogInterface.OnClickListener {
		Map tmpMap;
		public cancel(Map tmpMap){
			this.tmpMap = tmpMap;
		}
		
		@Override
		public void onClick( DialogInterface dialog, int which ) {
			String name = PrefUtils.getString( HotPartyNewActivity.this, "app_areaname", "全国" );
			name = StringUtils.formatAreaName( name );
			
			switchArea( name, tmpMap.get( name ) != null ?
					(String)tmpMap.get( name ) : "" );
		}
	}

	/**
	 * Accepting switches to the located area name captured when the dialog was built.
	 */
	final class ok implements DialogInterface.OnClickListener {
		String areaName;
		Map tmpMap;
		public ok(String areaName,Map tmpMap){
			this.areaName = areaName;
			this.tmpMap = tmpMap;
		}
		
		@Override
		public void onClick( DialogInterface dialog, int which ) {
			String name = areaName;
			
			switchArea( name, tmpMap.get( name ) != null ?
					(String)tmpMap.get( name ) : "" );
		}
	}
	
	/**
	 * Persists requestArea and requests page 1 using the current requestArea and currentAreaId.
	 * Both fields must already hold the chosen area.
	 */
	final void saveAreaAndRequest() {
		PrefUtils.putString( HotPartyNewActivity.this, "app_areaname", requestArea );
		
		new PartyService().requestHotParties( requestArea, currentAreaId, "1", new SaveAreaCallback( this ) );
	}
		
	/**
	 * Page number that loadMore sends, converted to a string.
	 */
	public int pageIndex = 1;
	/**
	 * When this is "0", loadMore makes no request and only ends the refresh and load-more
	 * indicators.
	 */
	String loadState = "";
	
	
	final void loadMore() {
		if( "0".equals( loadState ) ) {
			listView.stopRefresh();
			listView.finishLoadMore();
		} else {
			new PartyService().requestHotParties( requestArea, currentAreaId, pageIndex + "", new LoadMorePartiesCallback( this ) );
		}
	}

	/**
	 * Returns silently when offline. Logged-in users are requested with their session id and
	 * guests through the guest call; both use HomeInfoCallback. Because onResume also calls this,
	 * a fresh start issues it twice: once from initData and once from onResume.
	 */
	final void loadHomeInfo() {
		if( !NetworkUtils.isNetworkAvailable( this ) ) {
			return;
		}

		HomeApi api = new HomeApi();
		api.setTimeout( 6000 );
		
		if( NetworkUtils.isLoggedIn() ) {
			api.requestHomeInfo( AppConfig.getSessionId(), "", new HomeInfoCallback( this ) );
		} else {
			api.requestGuestHomeInfo( "", new HomeInfoCallback( this ) );
		}
	}
	
    /**
     * Places the popup just below the area bar and lets it fill the rest of the screen height.
     * With the bar top at 100, a bar height of 50 and a screen height of 1920, y is 150 and h is
     * 1770.
     */
    protected void showAreaPopup(List lstAreaInfo) {
	    int[] location = new int[2] ;
    	areaLayout.getLocationOnScreen( location );	
        int[] screenSize = DialogUtils.getScreenSize(context);	
        int y = location[1] + areaLayout.getHeight();
        int h = screenSize[1] - y;
        
		areaPopup = new AreaPopupWindow( context, h, new AreaSelectListener( this ) );
		areaPopup.setAreas( lstAreaInfo );
		areaPopup.getBackground().setAlpha(0);
		areaPopup.setOnDismissListener( new AreaPopupDismissListener( this ) );
		areaPopup.showAtLocation( areaLayout, Gravity.NO_GRAVITY, 0, y );
	}

	/**
	 * With two or more ads, the first two fill the two images. With a single ad, both images show
	 * ad 0. After that, the party list contents are replaced.
	 */
	public void showHotParties( List hotPartyList, List adList ) {
		if( adList.size() > 1 ) {
			HomeAdEntity ad0 = (HomeAdEntity)adList.get( 0 );
			HomeAdEntity ad1 = (HomeAdEntity)adList.get( 1 );
			
			imageLoader.displayImage( ad0.advert_image_url, adImageOne, displayOptions );
			imageLoader.displayImage( ad1.advert_image_url, adImageTwo, displayOptions );
		} else {
			HomeAdEntity ad0 = (HomeAdEntity)adList.get( 0 );
			HomeAdEntity ad1 = (HomeAdEntity)adList.get( 0 );
			
			imageLoader.displayImage( ad0.advert_image_url, adImageOne, displayOptions );
			imageLoader.displayImage( ad1.advert_image_url, adImageTwo, displayOptions );
		}
		
		this.hotPartyList.clear();
		this.hotPartyList.addAll( hotPartyList );
		
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void finishWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.shrink_from_middle, R.anim.shrink_to_middle);
	}
	
	public void bindListListeners() {
		listView.setOnItemClickListener( new PartyItemClickListener( this ) );
		
		listView.setRefreshListener( new PartyRefreshListener( this ) );
		
		listView.setScrollListener( new PartyScrollListener( this ) );
	}

	@Override
	public void onClick(View view) {
		switch ( view.getId() ) {
			case R.id.reload_layout: 
			case R.id.retry_layout:
				this.locateAndCheckArea();
				break;
			case R.id.adImageOne:
				HomeAdEntity adDown = (HomeAdEntity)homeInfo.adList.get( 0 );
				Intent intentAD = new Intent(context, WebDetailsActivity.class);
			    intentAD.putExtra("url", adDown.advert_url);
			    intentAD.putExtra("from", "home");
			    
			    com.umeng.analytics.MobclickAgent.onEvent( context, "jx_recommend_1" );
			    
			    startActivity(intentAD);
				break;
			case R.id.adImageTwo:
				// Falls back to ad 0 when there is only one ad, matching how showHotParties filled
				// the second image.
				HomeAdEntity adRight = (HomeAdEntity)homeInfo.adList.get( homeInfo.adList.size() > 1 ? 1 : 0 );
				
				Intent intentAd = new Intent(context, WebDetailsActivity.class);
			    intentAd.putExtra("url", adRight.advert_url);
			    intentAd.putExtra("from", "home");
			    
			    com.umeng.analytics.MobclickAgent.onEvent( context, "jx_recommend_2" );
			    
			    startActivity(intentAd);
				break;
			// Does nothing until the area list is loaded. A tap while the popup is showing
			// dismisses it; otherwise the arrow is flipped up, the label is highlighted and the
			// popup opens.
			case R.id.area_layout:
				if ( areaList.size() > 0 ) {
					if ( areaPopup != null && areaPopup.isShowing() ) {
						areaPopup.dismissPopup();
						break;
					}
					areaArrowImage.setImageResource(R.drawable.icon_up_arrow);
					areaNameText.setTextColor(getResources().getColor(R.color.yellow_light));
					
					showAreaPopup(areaList);
				}
				break;
			default:
				break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppEngine.addActivity(this);
		// All three placeholders use the same large default image. Images are cached in memory and
		// on disk, and drawn with a corner radius of 0.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.party_default_bigimage)
		.showImageForEmptyUri(R.drawable.party_default_bigimage)
		.showImageOnFail(R.drawable.party_default_bigimage)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		setContentView(R.layout.plaza_layout_v2);
		initViews();
		initData();
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		locationReceiver = new LocationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.belnevex.hudongba.get_location_success" );
		filter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
		registerReceiver( locationReceiver, filter );
		
		overridePendingTransition(R.anim.expand_from_middle, R.anim.hold);
	}
	
	/**
	 * Set by the first back press and cleared by the timer or by the second press.
	 */
	boolean exitPending;
	private Timer exitTimer;
	
	@Override
	protected void onDestroy() {
		if (exitTimer != null) {
			exitTimer.cancel();
		}
		unregisterReceiver( locationReceiver );
		super.onDestroy();
	}
	
	/**
	 * Only the first, non-repeated back event counts. The first press shows a prompt and schedules
	 * a reset of exitPending after 3000 ms on the Timer thread. A second press inside that window
	 * reports process exit to analytics and exits the whole app. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isResolve = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			if (exitPending) {
				exitPending = false;
				
				com.umeng.analytics.MobclickAgent.onKillProcess( this );

				AppEngine.exitApp();
			} else {
				NetworkUtils.showToast(context, R.string.exit_prompt, Toast.LENGTH_SHORT);
				exitPending = true;
				
				if (exitTimer == null) {
					exitTimer = new Timer();
				}
				TimerTask task = new TimerTask() {
					
					@Override
					public void run() {
						exitPending = false;
					}
				};
				exitTimer.schedule(task, 3000);
			}
		} else {
			isResolve = super.onKeyDown(keyCode, event);
		}
		
		return isResolve;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause( this );
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume( this );
		
		// Home info is reloaded every time the tab comes back to the foreground.
		this.loadHomeInfo();
	}
}
