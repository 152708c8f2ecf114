/*
 * Hosts the "me" tab as a two-page pager, with a partner panel on page 0 and an organizer menu on
 * page 1 that also holds a VIP marquee, and flips between the pages with a 3D rotation. onResume
 * decides which page shows. It takes an intent extra, a web flag cached by CacheUtil, or the last
 * stored position, and while logged in it fires the user, organizer and latest-party requests. A
 * broadcast receiver registered in onCreate and removed in onDestroy handles login, logout, badge,
 * tab-switch, push and banner events. It forwards them to whichever page objects the adapter has
 * already built. A ShareHelper spans the lifecycle and gets activity results and the final
 * unsubscribe.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeAdverRequest;
import app.api.service.ManagePostService;
import app.api.service.OrganizerInfoRequest;
import app.api.service.UserDetailsService;
import app.api.service.VipListRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.base.BaseTabActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SimpleMarqueeView;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.JazzyViewPager;
import com.belnevex.hudongba.view.uiview.BasePageTransformer;

public class TabMeActivity extends BaseTabActivity implements View.OnClickListener {

	/**
	 * Page 0 is the partner panel and page 1 the organizer menu, so every setCurrentItem(1) in
	 * this class shows the organizer side.
	 */
	ControlScrollViewPager pager;
	Activity activity;

	//我发布的活动示意条
	SimpleMarqueeView vipMarquee;
	
	/**
	 * Sent unchanged, with bindMobile, to SettingActivity as intent extras. Both start empty.
	 */
	String loginMobile = "";
	
	String bindMobile = "";
	
	/**
	 * In onResume, a value of 1 starts the marquee and any other value stops it.
	 */
	int vipState;
	
	/**
	 * loadAppChannel requests adverts only while this is still 0.
	 */
	int loadState = 0;
	
	/** 状态管理 */
	public ShareHelper lifecycleHelper;

	/**
	 * Both pages are built in instantiateItem, so they stay null until the pager creates them, and
	 * every use checks for null first.
	 */
	OrganizerMenuView organizerPage;
	PartnerPanel actorPage;
	private TabMeReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//状态栏使用深色字体和图标
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		activity = TabMeActivity.this;
		// Created before the pager is set up, because the organizer page takes this helper when
		// the adapter builds it.
		lifecycleHelper = new ShareHelper(this);
		setContentView(R.layout.activity_tab_me);
		initPager(JazzyViewPager.TransitionEffect.FlipHorizontal);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belnevex.hudongba.update.me.page.dot");
		intentFilter.addAction("com.belnevex.hudongba.login.out");
		intentFilter.addAction("com.belnevex.hudongba.login.success");
		intentFilter.addAction("com.belnevex.hudongba.push_data");
		intentFilter.addAction("com.belnevex.hudongba.TabMeSwitch");
		intentFilter.addAction("com.belnevex.hudongba.MINEHotParty.hotparty_adver");
		intentFilter.addAction("open_mine_float");

		receiver = new TabMeReceiver();
		// Unregistered in onDestroy. Events arrive on the main thread, which lets the receiver
		// create a Handler directly.
		registerReceiver(receiver, intentFilter);

		//会员系统的滚动条
		new VipListRequest().requestVipList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The marquee is found only when page 1 is inflated, so it stays null until then.
		if (vipMarquee!=null) {
			if (vipState == 1) {
				HudongbaUtils.doNothing("manage_renzheng,manage_vip,manage_shop,manage_sms_over,party_manage,manage_daoju_mall,manag_fans,manage_party_revenue,manage_sms_market,manage_coupon",
						"1", "");
				vipMarquee.start();
			} else {
				vipMarquee.stop();
			}
		}


		if (lifecycleHelper != null) {
			// Copies the helper's shareKey into AppConfig.currentCity on every resume.
			AppConfig.currentCity = lifecycleHelper.shareKey;
			lifecycleHelper.dismissLoading();
		}
		int f=vipState;
			// When logged in, refreshes user, organizer and latest-party data over the network and
			// reloads both organizer sections.
			if(HudongbaUtils.isLoggedIn()){
			loadUserInfo();
			initNetMonitor();
				if(organizerPage != null) {
					organizerPage.loadProfileData();
					organizerPage.loadOrganizerData();
				}
			Intent intent = getIntent();
		    // An intent from ManagePartyActivity asks for page 1, but the cached selection below
		    // runs afterward and sets the page again.
		    if(intent != null && intent.hasExtra("from")){
		    	String fromWhere = intent.getStringExtra("from");
		    	if(fromWhere.equals("ManagePartyActivity")){
		    		pager.setCurrentItem(1);
				}
			}
		 } else {
			if(organizerPage != null){
				organizerPage.showLoggedOutState();
			}
			if(actorPage != null){
				actorPage.showNotLoggedIn();
			}
		 }

		// A web flag takes priority. A tabindex_switch of "me_post" picks page 1 and anything else
		// picks page 0. The flag is cleared so it acts only once.
		if(CacheUtil.getBoolean(TabMeActivity.this,"isfromweb",false)){
			String index = CacheUtil.getString(TabMeActivity.this,"tabindex_switch","");
			if("me_post".equals(index)){
				pager.setCurrentItem(1);
			}else{
				pager.setCurrentItem(0);
			}
			CacheUtil.putBoolean(TabMeActivity.this,"isfromweb",false);
		}else {
			try {
				// With no stored position this reads 1. If reading it throws, the code also falls
				// back to page 1.
				int position = CacheUtil.getInt(activity, "acache.tabindex_switch_position", 1);
				pager.setCurrentItem(position);
			} catch (Exception e) {
				pager.setCurrentItem(1);
			}
		}

		if (pager!=null){
			// Tells listeners which page is now showing, 0 or 1, so they can set the status bar
			// color.
			sendBroadcast(new Intent("update_statusbar_color").putExtra("position",pager.getCurrentItem()));
		}
	}
	
	private void initPager(JazzyViewPager.TransitionEffect effect) {
        pager = (ControlScrollViewPager) findViewById(R.id.jazzy_pager);
        // Swiping is turned off, so pages change through setCurrentItem calls like those in
        // onClick, onResume and the receiver.
        pager.setScrollEnabled(false);
        pager.setPageTransformer(true, new FlipPageTransformer());

        TabPagerAdapter adapter = new TabPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabMePageChangeListener(this));
	}

	/**
	 * 全局监控点击事件，统一处理 
	 */
	@Override
	public void onClick(View v) {
		// Both settings icons open SettingActivity. The two role switches show page 0 and page 1.
		switch (v.getId()) {
			case R.id.iv_organizer_setting:
			case R.id.iv_partner_setting:
				StatisticsUtils.onEvent("me_set");
				Intent intent_setting = new Intent(this, SettingActivity.class);
				intent_setting.putExtra("loginMobile", loginMobile);
				intent_setting.putExtra("bindMobile", bindMobile);
				startActivity(intent_setting);
				break;
			case R.id.switch_organizer_role:
				pager.setCurrentItem(0);
				break;
			case R.id.switch_partner_role:
				pager.setCurrentItem(1);
				break;
		}
	}
	
	private void loadUserInfo(){
		new UserDetailsService().requestUserDetails(AppConfig.getUserId(),
				new TabMeUserInfoCallback(this)
		);
	}
	
	public void initNetMonitor(){
		// Starts two requests that are independent of each other. Each callback gets this activity
		// to apply its result.
		new OrganizerInfoRequest().requestOrganizerInfo(new TabMeOrganizerCallback(this));

		new ManagePostService().requestLastestParty(new TabMePartyListCallback(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The marquee is stopped only when page 1, where it lives, is showing. onPause follows the
		// same rule.
		if (pager.getCurrentItem()==1){
			if (vipMarquee!=null){
				vipMarquee.stop();
			}
		}
		if (lifecycleHelper != null) {
			lifecycleHelper.dismissLoading();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (lifecycleHelper != null) {
			lifecycleHelper.dismissLoading();
			lifecycleHelper.unsubscribe();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (lifecycleHelper != null) {
			lifecycleHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pager.getCurrentItem()==1){
			if (vipMarquee!=null){
				vipMarquee.stop();
			}
		}
	}

	final void reserved() {
	}
	
	final void loadAppChannel() {
		if (loadState == 0) {
			HomeAdverRequest advRequest = new HomeAdverRequest();
			// The channel id is read from the cache and is "201" when nothing is stored.
			advRequest.loadHomeAdverts(CacheUtil.getString(activity, "app_channel_id", "201"), "appzbfxf",
					new TabMeAdverCallback(this));
		}
	}

	class FlipPageTransformer extends BasePageTransformer {

		public FlipPageTransformer() {

		}

		@Override
		protected void onTransform(View view, float position) {
			// Maps pager position to a Y rotation. For example, position 0.5 gives 90 degrees and
			// position -1 gives -180 degrees.
			final float rotation = 180f * position;
			// A page is hidden once it turns past edge-on. Position 0.6 gives 108 degrees, so
			// alpha is 0.
			view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
			view.setPivotX(view.getWidth() * 0.5f);
			view.setPivotY(view.getHeight() * 0.5f);
			view.setRotationY(rotation);
		}

		@Override
		protected void applyVisibility(View view, float position) {
			super.applyVisibility(view, position);
			// Only the page within half a page of center is visible. At exactly 0.5 the page has
			// alpha 1 but is INVISIBLE.
			if (position > -.5f && position < .5f) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class TabMeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.belnevex.hudongba.login.out".equals(action)) {
				if(actorPage != null) {
					actorPage.showNotLoggedIn();
				}
				if(organizerPage != null) {
					organizerPage.showLoggedOutState();
				}
			} else if ("com.belnevex.hudongba.login.success".equals(action)) {
				String fromWhere = intent.getStringExtra("fromWhere");
				// The extra is split on "#". "TabMePush#2#88" gives both pages
				// handlePushRoute("2", "88"), and plain "TabMePush" gives ("", "").
				if(!HudongbaUtils.isNullOrEmpty(fromWhere) && fromWhere.startsWith("TabMePush")){
					String[] arr = fromWhere.split("#");
					if(organizerPage != null) {
						organizerPage.handlePushRoute(arr.length > 1 ? arr[1] : "", arr.length > 2 ? arr[2] : "");
					}
					if(actorPage != null) {
						actorPage.handlePushRoute(arr.length > 1 ? arr[1] : "", arr.length > 2 ? arr[2] : "");
					}
				}
			} else if ("com.belnevex.hudongba.update.me.page.dot".equals(action)) {
				if(organizerPage != null) {
					organizerPage.refreshMessageBadge();
					organizerPage.refreshRedDots();
				}
				if(actorPage != null) {
					actorPage.refreshNoticeBadges();
				}
			} else if("com.belnevex.hudongba.TabMeSwitch".equals(action)){
				String index = intent.getStringExtra("index");
				if("me_post".equals(index)){
					pager.setCurrentItem(1);
				}else{
					pager.setCurrentItem(0);
				}
			} else if("com.belnevex.hudongba.push_data".equals(action)){
				String type = intent.getStringExtra("pushType");
				String id = intent.getStringExtra("pushData");
				String indexPage = intent.getStringExtra("type");

				// When this cached flag is set, the tab switch waits 1000 ms. Otherwise it is
				// posted with no delay.
				boolean isneed_delely = CacheUtil.getBoolean(context,
						"acache.isneed_delely", false);

				Handler handler = new Handler();
				handler.postDelayed(() -> switchTabFromPush(indexPage, type, id, context), isneed_delely ? 1000 : 0);
			} else if ("com.belnevex.hudongba.MINEHotParty.hotparty_adver".equals(action)){
				if (organizerPage != null) {
					organizerPage.hideFloatBanner();
				}
			} else if ("open_mine_float".equals(action)) {
				if (organizerPage != null) {
					organizerPage.refreshFloatBanner();
				}
			}
		}

		/**
		 * 从推送跳转到不同的tab
		 */
		private void switchTabFromPush(String indexPage, String type, String id, Context context) {
			if ("me_post".equals(indexPage)) {
				pager.setCurrentItem(1);
				// The organizer page skips push type "3" and the partner page skips type "4". In
				// both cases the pager still switches.
				if (organizerPage != null && !"3".equals(type)) {
					organizerPage.handlePushRoute(type, id);
				}
			} else {
				pager.setCurrentItem(0);
				if (actorPage != null && !"4".equals(type)) {
					actorPage.handlePushRoute(type, id);
				}
			}
			// Clears the delay flag, so the one-second wait applies to a single push only.
			CacheUtil.putBoolean(context, "acache.isneed_delely", false);
		}
	}

	private class TabPagerAdapter extends PagerAdapter {
		public TabPagerAdapter() {

		}

		@Override
		public int getCount() {
			// Fixed at two pages: the partner panel at 0 and the organizer menu at 1.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page may be wrapped in a JazzyViewPager.PageContainer. In that case the key returned by
			// instantiateItem is its first child, not the wrapper.
			if (arg0 instanceof JazzyViewPager.PageContainer) {
				return ((JazzyViewPager.PageContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}
		
		@Override
        public Object instantiateItem(View container, int position) {
			Object obj = null;
            try {
                // If the base View-based overload throws, the stack trace is printed and null is
                // returned as the page key.
                obj = super.instantiateItem(container, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater layoutInflater = LayoutInflater.from(TabMeActivity.this);
			View view = null;
			try {
				if(position == 0) {
					// The view is inflated without a parent, and layout params come from the
					// addView call below.
					view = layoutInflater.inflate(R.layout.layout_tab_me_actor, null);
					actorPage = new PartnerPanel(TabMeActivity.this, view);
					actorPage.setViewPager(pager);
					if(HudongbaUtils.isLoggedIn()){
						actorPage.refreshNoticeBadges();
					} else {
						actorPage.showNotLoggedIn();
					}
				} else {
					view = layoutInflater.inflate(R.layout.layout_tab_me_organizer, null);
					organizerPage = new OrganizerMenuView(TabMeActivity.this, view, lifecycleHelper);

					//我发布的活动会员系统滚动条
					vipMarquee = (SimpleMarqueeView) view.findViewById(R.id.simple_vip_content);
					organizerPage.setViewPager(pager);

					// Requests adverts only when the stored position is exactly 1. Here a missing
					// key reads as 0, unlike in onResume.
					if(CacheUtil.getInt(activity, "acache.tabindex_switch_position",0) == 1){
						loadAppChannel();
					}

					if(HudongbaUtils.isLoggedIn()){
						organizerPage.refreshRedDots();
						organizerPage.refreshMessageBadge();
					} else {
						organizerPage.showLoggedOutState();
					}
				}
				
				// Any exception while building a page is printed, and the method then returns the
				// view as far as it was built, or null.
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}
}
