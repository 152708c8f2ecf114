/*
 * Drives the discovery tab home screen: a list of feed items whose header holds a shortcut grid,
 * two ad images and an organizer entry with a count badge. onCreate registers a broadcast receiver
 * for four actions and inflates rootView, then runs initHeaderViews, initAdapters and
 * initListeners in that order. Each step relies on fields set by the one before it, and
 * initAdapters sends the first request through loadData. Fields shared with the helper classes
 * carry paging and login state: pageNo, areaId, locationId, followCount, followLabel, followFlag
 * and exitPending. onResume rechecks the login state and calls loadFindInfo. A back press starts a
 * three-second window in which a second press exits the app.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.FindFeedService;
import app.api.service.FindInfoService;
import app.api.service.FollowShopService;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeFindInfoEntity;
import app.api.service.result.entity.HomeFindSpreadEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.foucus.OrganizerDynasicActivity;
import com.belnevex.hudongba.activity.foucus.OrganizerDynasicNoFoucusActivity;
import com.belnevex.hudongba.db.AreaDao;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.uiview.MyGridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 发现的新UI 首页
 *
 * */
public class TabFindNewActivity extends BaseTabActivity implements View.OnClickListener {

	/**
	 * First points at the header text view, which gets the title text, and then is reassigned to
	 * R.id.tv_title.
	 */
	private TextView headerTitle;

	/**
	 * The inflated content view, later used as the anchor for both share popups.
	 */
	private View rootView;

	StepLoadListLayout stepLoadList;

	/**
	 * dataLayout is the wait layout and reloadLayout the retry layout; organizerLayout lives
	 * inside the list header.
	 */
	RelativeLayout dataLayout, reloadLayout, refreshLayout, organizerLayout;

	/**
	 * nameText shows followLabel, and badgeText shows followCount as formatted by formatCount.
	 */
	TextView nameText, badgeText;

	/**
	 * showLoading creates a new dialog on every call, and dismissLoading closes only the one most
	 * recently created.
	 */
	private CustomLoadingDialog loadingDialog3;

	private MyGridViewForScrollView shortcutGrid;
	ShortcutGridAdapter shortcutAdapter;

	List shortcuts = new ArrayList();

	LinearLayout adContainer;

	ImageView adImageOne, adImageTwo;

	TextView adTitleOne, adTitleTwo;

	/**
	 * onClick reads index 0 and index 1 for the two ad images, so a click assumes the list holds
	 * at least that many entries.
	 */
	List adEntities = new ArrayList();

	UpDownListView feedList;

	FeedListAdapter feedAdapter;

	List feedItems = new ArrayList();

	HomeFindInfoEntity findInfoEntity;

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built in onCreate with the same placeholder for loading, an empty URI and a failed load.
	 */
	DisplayImageOptions imageOptions;

	public int pageNo = 1;
	/**
	 * loadFeed treats "0" as "no more data". With this starting value it takes that branch until
	 * areaId is set to something else.
	 */
	String areaId = "0";
	/**
	 * Kept as a string for refreshFollowCount; it is set to "0" when the user opens the
	 * followed-organizer screen.
	 */
	String followCount = "";
	String followLabel = "";
	/**
	 * Set to the user id when logged in, and sent as the location argument to the services; while
	 * it is empty, loadFindInfo sends nothing.
	 */
	String locationId = "";

	String extraText = "", extraId = "";

	// 判断发现关注的状态
	String followFlag = "2";

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private ChangeReceiver changeReceiver;

	private SharePopupWindow2 recommendPopup;
	/**
	 * Created on the first share call and reused by both share methods afterwards.
	 */
	private ShareHelper shareHelper2;

	/**
	 * Must run after setContentView; it hides the back and add buttons in the header.
	 */
	private void initHeaderViews() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.header_layout_back);
		backLayout.setVisibility(View.GONE);
		findViewById(R.id.header_layout_add).setVisibility(View.GONE);
		headerTitle = (TextView) findViewById(R.id.header_text_content);
		headerTitle.setText("发现");

		dataLayout = (RelativeLayout) findViewById(R.id.rl_main_wait);
		AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.rl_main_animation))
				.getDrawable();
		animationDrawable.start();

		// From here on headerTitle refers to tv_title, not the header text that was just set.
		headerTitle = (TextView) findViewById(R.id.tv_title);
		reloadLayout = (RelativeLayout) findViewById(R.id.rl_main_retry);
		refreshLayout = (RelativeLayout) findViewById(R.id.sl_main_refresh);
		stepLoadList = (StepLoadListLayout) findViewById(R.id.step_load_list);

		// 加载头部组件
		View headerView = LayoutInflater.from(this).inflate(R.layout.tabhomenew_header, null);
		feedList = (UpDownListView) findViewById(R.id.vote_list);
		shortcutGrid = (MyGridViewForScrollView) headerView.findViewById(R.id.grid0);

		adContainer = (LinearLayout) headerView.findViewById(R.id.linearlayout00);
		adImageOne = (ImageView) headerView.findViewById(R.id.imageview00);
		adImageTwo = (ImageView) headerView.findViewById(R.id.imageview02);

		adTitleOne = (TextView) headerView.findViewById(R.id.textview00);
		adTitleTwo = (TextView) headerView.findViewById(R.id.textview02);

		organizerLayout = (RelativeLayout) headerView.findViewById(R.id.relativelayout0);
		nameText = (TextView) headerView.findViewById(R.id.textview0);
		badgeText = (TextView) headerView.findViewById(R.id.tabhome_tv_count);

		// The header is attached here, before initAdapters sets the list adapter.
		feedList.addHeaderView(headerView);

		adImageOne.setOnClickListener(this);
		adImageTwo.setOnClickListener(this);
		organizerLayout.setOnClickListener(this);

		reloadLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);

		dataLayout.setVisibility(View.GONE);
	}

	private void initAdapters() {

		// matchArea reads areaStore, so it relies on this method having run.
		areaStore = new AreaDao(this);

		// 首页动作区域适配
		shortcutAdapter = new ShortcutGridAdapter(this, this, shortcuts);
		shortcutGrid.setAdapter(shortcutAdapter);

		// 活动流适配器
		feedAdapter = new FeedListAdapter(this, this, feedItems);
		feedAdapter.setActionListener(new FeedAdapterListener(this));
		feedList.setListAdapter(feedAdapter);

		// Both branches with a network call loadData; they differ only in showing the organizer
		// entry and in setting locationId to the user id when logged in.
		if (NetworkUtils.isNetworkAvailable(this)) {// 有网络---初始化数据
			if (NetworkUtils.isLoggedIn()) {// 已登录则显示主办方入口
				locationId = AppConfig.getUserId();
				organizerLayout.setVisibility(View.VISIBLE);
				loadData(locationId);
			} else {
				organizerLayout.setVisibility(View.GONE);
				loadData(locationId);
			}
		} else {// 无网络
			// Without a network no request is sent, and the retry layout is shown instead.
			dataLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	final void loadData(String location) {
		// Checked again here because the retry and refresh clicks also call this method.
		if (!NetworkUtils.isNetworkAvailable(this)) {// 网络失败
			dataLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		} else {
			FindFeedService feedService = new FindFeedService();
			// Always asks for page "1" with the current area id and name, ignoring pageNo; the
			// result goes to FindDataCallback.
			feedService.getFindList(AppConfig.currentAreaId, AppConfig.currentAreaName, "1", location,
					new FindDataCallback(this));
		}
	}

	private void initListeners() {
		shortcutGrid.setOnItemClickListener(new ShortcutItemClickListener(this));
		feedList.setOnItemClickListener(new FeedItemClickListener(this));
		feedList.setUpDownListener(new FeedLoadMoreListener(this));
	}

	final void loadFeed() {
		// When areaId is "0" the list is finished and shows its no-more-data state instead of
		// sending a request.
		if ("0".equals(areaId)) {// 全部加载完毕
			feedList.onLoadComplete();
			feedList.showNoMoreData();
		} else {// 加载活动列表
			FindFeedService feedService = new FindFeedService();
			// Unlike loadData, this sends the current pageNo and the locationId field, and the
			// result goes to FeedPageCallback.
			feedService.getFindList(AppConfig.currentAreaId, AppConfig.currentAreaName, "" + pageNo, locationId,
					new FeedPageCallback(this));
		}
	}

	// 显示加载提示
	@Override
	public void showLoading(boolean cancelable) {
		// Skips showing a dialog window while the activity is finishing.
		if (!isFinishing()) {
			loadingDialog3 = new CustomLoadingDialog(this);
			loadingDialog3.setDialogCancelable(cancelable);
			loadingDialog3.show();
		}
	}

	// 关闭加载
	@Override
	public void dismissLoading() {
		if (loadingDialog3 != null && loadingDialog3.isShowing()) {
			loadingDialog3.dismiss();
		}
	}

	/**
	 * Returns the count as text and caps it at "99+". Examples: "7" gives "7", "150" gives "99+",
	 * and "abc" fails to parse and gives "0".
	 */
	public String formatCount(String countString) {
		int count = 0;
		try {
			count = Integer.parseInt(countString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (count > 99) {
			return "99+";
		} else {
			return "" + count;
		}
	}

	// 关闭Activity
	@Override
	public void closeActivity() {
		finish();
		overridePendingTransition(R.anim.close_enter_translate_y, R.anim.close_exit_alpha);
	}

	/**
	 * The popup gets a transparent background and is anchored at the bottom centre of rootView, so
	 * it must be used after onCreate.
	 */
	private void showSharePopup(HomeFindSpreadEntity findSpreadEntity) {

		// 初始化一个自定义的Popwindow
		SharePopupWindow popWindow = new SharePopupWindow(this, new SharePopupCallback(this, findSpreadEntity));

		// popupwindow背景设为完全透明
		popWindow.getBackground().setAlpha(0);

		// 以根视图为参照，在底部居中显示
		popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 推荐主办方
	private void showRecommendPopup(HomeFindSpreadEntity findSpreadEntity) {
		// With a null entity no popup is created and recommendPopup keeps its previous value.
		if (findSpreadEntity != null) {
			// 初始化一个自定义的Popwindow
			recommendPopup = new SharePopupWindow2(this, new RecommendPopupCallback(this, findSpreadEntity));
			recommendPopup.setTitleText("将此主办方介绍给好友");

			// popupwindow背景设为完全透明
			recommendPopup.getBackground().setAlpha(0);

			// 以根视图为参照，在底部居中显示
			recommendPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	public void shareToWechat(String title, String content, String url, String logo) {
		// Adds the source tag only when the URL has none, choosing "&" or "?" by whether a query
		// exists. For example, "page?x=1" becomes "page?x=1&hdb_from=AContacts".
		String newUrl = url;
		if (!url.contains("hdb_from=")) {
			if (url.contains("?")) {
				newUrl = url + "&hdb_from=AContacts";
			} else {
				newUrl = url + "?hdb_from=AContacts";
			}
		}

		com.umeng.analytics.MobclickAgent.onEvent(this, "share_wechat");

		// Lazily fetches the helper and initialises it once with this activity.
		if (shareHelper2 == null) {
			shareHelper2 = ShareHelper.getInstance();
			shareHelper2.init(TabFindNewActivity.this);
		}

		shareHelper2.shareToSession(this, title, content, newUrl, logo);
	}

	public void shareViaWeibo(String title, String content, String url, String logo) {
		// Works the same way as shareToWechat but uses the tag AMoments and shareToTimeline, and
		// it also closes any loading dialog afterwards.
		String newUrl = url;
		if (!url.contains("hdb_from=")) {
			if (url.contains("?")) {
				newUrl = url + "&hdb_from=AMoments";
			} else {
				newUrl = url + "?hdb_from=AMoments";
			}
		}

		com.umeng.analytics.MobclickAgent.onEvent(this, "share_timeline");

		if (shareHelper2 == null) {
			shareHelper2 = ShareHelper.getInstance();
			shareHelper2.init(TabFindNewActivity.this);
		}

		shareHelper2.shareToTimeline(this, title, content, newUrl, logo);

		this.dismissLoading();
	}

	// -------------------------- 点击广告位 --------------------------
	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
		case R.id.rl_main_retry:
		// Both the retry and refresh views reload the first page for the current locationId.
		case R.id.sl_main_refresh:
			// 重新加载数据
			loadData(this.locationId);
			break;
		case R.id.imageview00:
			// The first ad image opens its advert_url in WebDetailsActivity and logs its own
			// analytics event.
			HomeAdEntity adEntity = (HomeAdEntity) adEntities.get(0);
			intent = new Intent(this, WebDetailsActivity.class);
			intent.putExtra("url", adEntity.advert_url);
			intent.putExtra("from", "find");
			com.umeng.analytics.MobclickAgent.onEvent(this, "jx_recommend_3");
			startActivity(intent);
			break;
		case R.id.imageview02:
			// The second ad image does the same using entry 1.
			HomeAdEntity adEntityOne = (HomeAdEntity) adEntities.get(1);
			intent = new Intent(this, WebDetailsActivity.class);
			intent.putExtra("url", adEntityOne.advert_url);
			intent.putExtra("from", "find");
			com.umeng.analytics.MobclickAgent.onEvent(this, "jx_recommend_4");
			startActivity(intent);
			break;
		case R.id.relativelayout0:
			// When logged in with followFlag "1", this opens the followed-organizer screen and
			// clears the badge and followCount. Any other flag opens the no-follow screen, and a
			// logged-out user is sent to the login screen.
			if (NetworkUtils.isLoggedIn()) {
				// 已登录--去关注界面
				if ("1".equals(followFlag)) {
					// 关注状态---去关注界面
					Intent foucusIntent = new Intent(this, OrganizerDynasicActivity.class);
					startActivity(foucusIntent);
					this.followCount = "0";
					badgeText.setVisibility(View.INVISIBLE);
				} else {
					startActivity(new Intent(this, OrganizerDynasicNoFoucusActivity.class));
				}
			} else {
				// 未登录--去登录
				Intent goLogin = new Intent(this, LoginByWechatActivity.class);
				startActivity(goLogin);
			}
			break;
		default:
			break;
		}
	}

	// ---------------------------------------抽出的方法------------------------------------------------------

	public void confirmUnfollow(HomeFindSpreadEntity findSpreadEntity) {
		// The confirm and cancel listeners are each handed this activity, and the confirm listener
		// also gets the entity.
		DialogUtils.showDialog(this, "取消关注？", "确定不再关注" + findSpreadEntity.sponsor_title + "官方吗？", "确定", "取消",
				Gravity.CENTER, new UnfollowConfirmListener(this, findSpreadEntity), new DialogCancelListener(this));
	}

	/**
	 * The followFlag parameter hides the field of the same name; the parameter value is what the
	 * service receives.
	 */
	public void followShop(HomeFindSpreadEntity findSpreadEntity, String followFlag) {
		FollowShopService followShopService = new FollowShopService();
		followShopService.changeFollow(AppConfig.getUserId(), findSpreadEntity.shop_id, followFlag,
				new FollowShopCallback(this, findSpreadEntity));
	}

	public void refreshFollowCount() {
		this.nameText.setText(this.followLabel);
		// The badge is hidden for an empty or "0" count. Otherwise it shows formatCount's result,
		// e.g. "120" shows "99+".
		if (StringUtils.isEmpty(this.followCount) || "0".equals(this.followCount)) {
			badgeText.setVisibility(View.INVISIBLE);
		} else {
			String countStr = formatCount(this.followCount);

			badgeText.setText(countStr);
			badgeText.setVisibility(View.VISIBLE);
		}
	}

	public void loadFindInfo() {

		FindInfoService findInfoService = new FindInfoService();
		// Sends nothing while locationId is empty, which is its state until a logged-in check sets
		// it.
		if (!StringUtils.isEmpty(locationId)) {
			findInfoService.getFindInfo(locationId, new FindInfoCallback(this));
		}

	}

	// -------------------------- 关闭Activity --------------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; the timer is cancelled so no scheduled task
		// runs after destroy.
		unregisterReceiver(changeReceiver);
		if (exitTimer != null) {
			exitTimer.cancel();
		}
	}

	// 按返回键：3秒内连按两次退出App
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = true;
		// 屏蔽back事件
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a press counts, and repeats from a held key go to the
			// superclass.
			if (event.getRepeatCount() == 0) {
				// A second press while exitPending is set clears the flag, logs the process end
				// and exits through AppEngine.
				if (this.exitPending) {
					this.exitPending = false;
					// 标记退出App
					com.umeng.analytics.MobclickAgent.onKillProcess(this);
					// 退出App引擎
					AppEngine.exit();
				} else {
					// The first press shows the exit hint, sets exitPending and schedules
					// ExitTimerTask to run 3000 ms later on a single reused Timer.
					NetworkUtils.showToast(this, R.string.main_exit_alert, Toast.LENGTH_SHORT);
					this.exitPending = true;
					// 截取3秒间隔
					if (exitTimer == null) {
						exitTimer = new Timer();
					}
					exitTimer.schedule(new ExitTimerTask(this), 3000);
				}
			} else {
				isDown = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			isDown = super.onKeyDown(keyCode, event);
			break;
		}
		// The back key is consumed (true) except for repeat events, which go to the superclass.
		return isDown;
	}

	/**
	 * Set by the first back press and read by the second. ExitTimerTask is handed this activity.
	 */
	boolean exitPending;
	private Timer exitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化引擎
		AppEngine.addActivity(this);

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_small_bg)
				.showImageForEmptyUri(R.drawable.loading_small_bg).showImageOnFail(R.drawable.loading_small_bg).build();

		// 注册监听位置变化的广播
		changeReceiver = new ChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.location_change,getdeta"); // 位置信息
		filter.addAction("com.belnevex.hudongba.foucus_change_type"); // 关注的类型
		filter.addAction("com.belnevex.hudongba.login.success"); // 登录成功
		filter.addAction("com.belnevex.hudongba.login.out"); // 退出登录
		// The receiver is registered before the content view exists and is handed this activity.
		registerReceiver(changeReceiver, filter);

		// The layout is inflated with no parent and kept in rootView for the popups.
		rootView = LayoutInflater.from(this).inflate(R.layout.tabhomenew, null);
		setContentView(rootView);

		// 加载视图控件
		this.initHeaderViews();
		// 初始化适配器--开启后台下载
		this.initAdapters();
		// 初始化监听器
		this.initListeners();

		overridePendingTransition(R.anim.view_show_alpha, R.anim.view_show_translate_y);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		com.umeng.analytics.MobclickAgent.onResume(this);

		// The login state is rechecked on every resume. Only the logged-in branch changes
		// locationId; logging out leaves it unchanged.
		if (NetworkUtils.isLoggedIn()) {// 已登录则显示主办方入口
			locationId = AppConfig.getUserId();
			organizerLayout.setVisibility(View.VISIBLE);
		} else {
			organizerLayout.setVisibility(View.GONE);
		}

		// Runs on every resume, including the first one right after onCreate.
		loadFindInfo();
	}

	/**
	 * Created in initAdapters and used only by matchArea.
	 */
	private AreaDao areaStore;

	/**
	 * Fills currentAreaId from the area list by name only while it is empty, so the first match
	 * wins. For example, with areas ("12","X") and ("34","X"), current name "X" and an empty id,
	 * the id becomes "12".
	 */
	public void matchArea() {
		AreaDao areaDao = areaStore;
		List areaList = areaDao.getAreaList();
		for (int i = 0; i < areaList.size(); ++i) {
			AreaEntity areaEntity = (AreaEntity) areaList.get(i);
			if (areaEntity.area_name.equals(AppConfig.currentAreaName) && StringUtils.isEmpty(AppConfig.currentAreaId)) {
				AppConfig.currentAreaId = areaEntity.area_id;
			}
		}

	}

}
