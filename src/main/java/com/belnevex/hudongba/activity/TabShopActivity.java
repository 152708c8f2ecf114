/*
 * Shows the signed-in user's home page: a header with a cover image, avatar, name and intro sits
 * above a ViewPager of tabbed pages. Scroll callbacks from the visible page are turned into a
 * pixel offset. translateHeader uses that offset to slide the header up and to shift the cover
 * image by a third as much. The header offsets are saved in the instance state and restored in
 * onCreate. That restore needs initViews to have run first, because it looks up the views being
 * moved. A broadcast receiver is registered in onCreate and unregistered in onDestroy. When logged
 * in, profile data is requested through ShopApi. bindShopInfo writes the fetched fields into the
 * views and shows the QR button only for a logged-in user whose shop status is "1".
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nineoldandroids.view.ViewHelper;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.slidingTab.SlidingTabLayout;
import com.belnevex.hudongba.view.slidingTab.TabScrollListener;
import app.api.service.ShopApi;

/**
 * 个人(店铺)
 *
 */
public class TabShopActivity extends FragmentActivity implements View.OnClickListener, TabScrollListener {
	ViewPager viewPager;
	private SlidingTabLayout tabLayout;

	View headerView;
	private LinearLayout imageLayout;
	private int titleBarHeight;
	private int tabStripHeight;
	/**
	 * Most negative header translation allowed, equal to titleBarHeight minus the header height;
	 * clamping to it leaves titleBarHeight pixels of the header on screen.
	 */
	private int maxTranslation;

	ShopPagerAdapter pagerAdapter;
	/**
	 * Set to 2 in initViews and used both as the adapter's page argument and as the ViewPager's
	 * offscreen page limit.
	 */
	int pageLimit;
	int pageIndex;

	private ImageView headerImage;
	Button rightButton;

	//店铺简介
	private LinearLayout shareLayout;
	private LinearLayout editLayout;
	private LinearLayout profileLayout;

	//店铺名称，个人，店铺名称，共用
	TextView nameView;
	CircleImageView avatarView;

	ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	TextView introView;
	TextView detailsView;

	String avatarUrl;//头像
	String nickname;//昵称
	String intro;//简介
	String detailsUrl;//详情地址
	String qrContent;//二维码

	static com.belnevex.hudongba.entity.UserInfo userInfo;
	static com.belnevex.hudongba.entity.ShopInfo shopInfo;

	String defaultFlag = "0";

	private boolean isRefreshed = false;

	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private ShopMessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shop_tab);

		// Every image state (loading, empty URI, failure) falls back to the default avatar. The
		// corner radius of 0 means the loader itself does not round the bitmap. Images are cached
		// in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_avatar_default)
				.showImageForEmptyUri(R.drawable.img_avatar_default)
				.showImageOnFail(R.drawable.img_avatar_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();

		//注册广播接受者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belnevex.hudongba.delete_image_list");//从图集删除图片
		intentFilter.addAction("update_shop_home_message");//更新主页信息
		intentFilter.addAction("com.belnevex.hudongba.login.success");//登陆成功
		intentFilter.addAction("com.belnevex.hudongba.login.out");//退出登录
		intentFilter.addAction("FIRST_CREATE_SHOP_SUCCESS");//首次创建店铺成功

		messageReceiver = new ShopMessageReceiver(this);
		registerReceiver(messageReceiver, intentFilter);

		// Must precede the translation restore and initViewPager, since both use views looked up
		// here.
		initViews();

		if(savedInstanceState != null){
			ViewHelper.setTranslationY(imageLayout, savedInstanceState.getFloat("image_translation_y"));
			ViewHelper.setTranslationY(headerView, savedInstanceState.getFloat("header_translation_y"));
		}

		initViewPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(messageReceiver);
	}

	/**
	 * Estimates how far a list has scrolled by assuming every row is as tall as the first visible
	 * child. Example: first visible position 3, row height 100, child top -40 and tabStripHeight
	 * 48 give 40 + 300 + 48 = 388. The strip height is added only once the first row has left the
	 * top. A list with no children returns 0.
	 */
	private int computeListScroll(AbsListView view) {
		int scroll = 0;

		View child = view.getChildAt(0);
		if (child != null) {
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int itemTop = child.getTop();
			int tabHeight = firstVisiblePosition >= 1 ? tabStripHeight : 0;

			scroll = -itemTop + firstVisiblePosition * child.getHeight() + tabHeight;
		}

		return scroll;
	}

	private void translateHeader(int scroll) {
		// Scroll is negated and clamped at maxTranslation. Example: with maxTranslation -250,
		// scroll 100 gives -100 and scroll 400 gives -250. The image then gets -translation / 3,
		// so -100 moves it by 33.3.
		float translation = Math.max(-scroll, maxTranslation);

		//头部位移
		ViewHelper.setTranslationY(headerView, translation);

		//顶部图片位移(滚动收缩的时候)
		ViewHelper.setTranslationY(imageLayout, -translation / 3.0F);
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pageIndex) {
		// Only the page the ViewPager is showing may move the header, so pages kept alive
		// offscreen cannot shift it while they scroll.
		if (viewPager.getCurrentItem() == pageIndex) {
			translateHeader(computeListScroll(view));
		}
	}

	@Override
	public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pageIndex) {
		if (viewPager.getCurrentItem() == pageIndex) {
			// ScrollView pages report their offset directly, so no row estimate is needed here.
			translateHeader(scrollView.getScrollY());
		}
	}

	@Override
	public void onTabScroll(int oldPage, int newPage) {

	}

	/**
	 * 初始化view
	 */
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

		headerView = findViewById(R.id.header_layout);
		imageLayout = (LinearLayout) findViewById(R.id.image_layout);

		int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		tabStripHeight = getResources().getDimensionPixelSize(R.dimen.tab_strip_height);

		// This is the bound passed to Math.max in translateHeader. Example: header 300 and title
		// bar 50 give -250.
		maxTranslation = -headerHeight + titleBarHeight;
		pageLimit = 2;

		TextView tabTitle = (TextView) findViewById(R.id.tv_smalltopic_title);
		tabTitle.setText("我的主页");
		LinearLayout tabBack = (LinearLayout) findViewById(R.id.small_topic_back);
		tabBack.setVisibility(View.GONE);
		rightButton = (Button) findViewById(R.id.btn_small_topic_manager);
		//未登录且状态为"0"时隐藏二维码按钮
		if (!NetworkUtils.isLogin() && "0".equals(AppConfig.shopStatus)) {
			rightButton.setVisibility(View.INVISIBLE);
		}
		rightButton.setOnClickListener(this);

		//店铺简介头像，昵称，简介，详情
		headerImage = (ImageView) findViewById(R.id.image_cover);
		avatarView = (CircleImageView) findViewById(R.id.image_avatar);
		shareLayout = (LinearLayout) findViewById(R.id.shop_profile);
		nameView = (TextView) findViewById(R.id.name_text);
		introView = (TextView) findViewById(R.id.btn_edit);
		detailsView = (TextView) findViewById(R.id.view_details);
		profileLayout = (LinearLayout) findViewById(R.id.information);
		editLayout = (LinearLayout) findViewById(R.id.edit);

		editLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		detailsView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	/**
	 * 获取个人信息、店铺信息
	 */
	public void loadShopInfo() {
		// Sends the session id; the response is handled by ShopInfoCallback, which holds this
		// activity.
		new ShopApi().request(AppConfig.getSessionId(), new ShopInfoCallback(this));
	}

	/**
	 * 绑定个人、店铺信息
	 */
	public void bindShopInfo() {
		//头像
		imageLoader.displayImage(avatarUrl, avatarView, displayOptions);

		//店铺名称
		nameView.setText(nickname);
		//简介
		if (StringUtils.isEmpty(intro)) {
			introView.setText("主页简介");
		} else {
			introView.setText(intro);
		}
		detailsView.setText(detailsUrl);

		//已登录且状态为"1"时显示二维码按钮
		if(NetworkUtils.isLogin()){
			if("1".equals(AppConfig.shopStatus)){
				rightButton.setVisibility(View.VISIBLE);
			}else{
				rightButton.setVisibility(View.GONE);
			}
		}else{
			rightButton.setVisibility(View.GONE);
		}
	}

	//显示二维码对话框
	private void saveQrCode() {
		// Opens the QR dialog with the current nickname and qrContent; both listeners receive this
		// activity.
		DialogUtils.showWechatQrDialog(this, nickname, qrContent, "保存二维码", new QrCodeSaveListener(this), new QrCodeDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_small_topic_manager:
				saveQrCode();
				com.umeng.analytics.MobclickAgent.onEvent(TabShopActivity.this, "php_qrcode");
				break;
			// The edit row, the profile block and the avatar share one branch, which opens the
			// editor for AppConfig.shopId if logged in and the login screen otherwise.
			case R.id.edit:
			case R.id.shop_profile:
			case R.id.image_avatar:
				//进入个人、店铺信息
				if (NetworkUtils.isLogin()) {
					Intent editIntent = new Intent(TabShopActivity.this, ShopEditActivity.class);
					editIntent.putExtra("shopId", AppConfig.shopId);
					startActivity(editIntent);
					com.umeng.analytics.MobclickAgent.onEvent(TabShopActivity.this, "php_profile");
				} else {
					Intent loginIntent = new Intent(this, LoginByWechatActivity.class);
					startActivity(loginIntent);
					// Returning here has the same effect as the break, since nothing follows the
					// switch.
					return;
				}
				break;
			case R.id.view_details:
				//详细介绍
				Intent details = new Intent(TabShopActivity.this, WebDetailsActivity.class);
				details.putExtra("from", "");
				details.putExtra("url", detailsUrl);
				com.umeng.analytics.MobclickAgent.onEvent(TabShopActivity.this, "");
				startActivity(details);
				break;
			case R.id.information:
				//个人
				if (NetworkUtils.isLogin()) {
					Intent profile = new Intent(this, ShopEditActivity.class);
					profile.putExtra("shopId", AppConfig.shopId);
					startActivity(profile);
					com.umeng.analytics.MobclickAgent.onEvent(TabShopActivity.this, "php_profile");
				} else {
					Intent loginIntent = new Intent(this, LoginByWechatActivity.class);
					startActivity(loginIntent);
				}
				break;
		}
	}

	/**
	 * 返回键（带动画）
	 */
	private void finishWithTransition() {
		finish();
		overridePendingTransition(2130968595, 2130968598);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The event still reaches super.onKeyDown afterwards, so the default back handling
				// also runs.
				finishWithTransition();

				break;

			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with the onResume calls so the analytics library can time this page.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("个人主页首页");
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("个人主页首页");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys must match the ones read in onCreate.
		outState.putFloat("image_translation_y", ViewHelper.getTranslationY(imageLayout));
		outState.putFloat("header_translation_y", ViewHelper.getTranslationY(headerView));

		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化Viewpager
	 */
	private void initViewPager() {
		// The adapter is built only once and reused if this method runs again.
		if (null == pagerAdapter) {
			pagerAdapter = new ShopPagerAdapter(e(), pageLimit);
		}

		viewPager.a(pagerAdapter);
		viewPager.setOffscreenPageLimit(pageLimit);

		tabLayout.setOnPageChangeListener(createPageListener());
		tabLayout.setViewPager(viewPager);

		// Tab events go to ShopTabListener, which holds this activity.
		tabLayout.setTabListener(new ShopTabListener(this));

		//已登录时获取个人信息
		if (NetworkUtils.isLogin()) {
			loadShopInfo();
		}
	}

	private ViewPager.OnPageChangeListener createPageListener() {
		return new ShopPageChangeListener(this);
	}

}
