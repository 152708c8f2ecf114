/*
 * Runs the app's home tab screen: a city selector, a banner and channel strip, and a row of
 * category tabs whose pages live in a view pager. onCreate builds the views, copies the stored
 * city into the channelId and channelName fields, starts the recommend and advert requests, and
 * loads the category list one second later. loadClassifyList shows any cached categories for the
 * city by sending message 101 to the handler, then asks the server for a fresh list.
 * refreshClassifyTabs sorts classifyList by sort_no and setupTabs creates one fragment per entry
 * in fragmentMap, keyed by the same index the pager and tab strip use. City changes arrive from
 * the city picker result, from broadcasts and from the location prompt; each writes app_channel_id
 * and app_channel_name through CacheUtil and then rebuilds the tabs.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.HomeAdverRequest;
import app.api.service.HomeClassifyRequest;
import app.api.service.HomeDataService;
import app.api.service.OrderRequest;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeClassify;
import app.api.service.result.entity.HomeClassifyCacheEntity;
import app.api.service.result.entity.HomeRecommendEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.activity.search.HomeSearchPartyActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.BaseTabActivity;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.HomeAttentionFragment;
import com.belnevex.hudongba.home.HomeGoodsFragment;
import com.belnevex.hudongba.home.HomePlusFragment;
import com.belnevex.hudongba.home.HomeRecommendFragment;
import com.belnevex.hudongba.home.HomeSearchFragment;
import com.belnevex.hudongba.home.HotPartyFragment;
import com.belnevex.hudongba.home.LocalCityFragment;
import com.belnevex.hudongba.home.NearbyFragment;
import com.belnevex.hudongba.home.NewTypeFragment;
import com.belnevex.hudongba.home.WeekendFragment;
import com.belnevex.hudongba.home.recommend.HomeBannerHolder;
import com.belnevex.hudongba.home.recommend.HomeChannelHolder;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ChannelBottomHelper;
import com.belnevex.hudongba.view.DragLayout;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.hudongba.view.xrecylerview.FullyGridLayoutManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the click listener for the header views. onClick tells them apart by view id.
 */
public class TabNewHomeActivity extends BaseTabActivity implements View.OnClickListener {

    public static int defaultTabIndex = 2;

	private View rootView;
	/**
	 * tab区域
	 */
	private ScrollIndicatorView tabIndicator;
    private ConflictViewPager contentPager;
    NestedScrollView tabScrollView;

    private AppBarLayout appBarLayout;

	private TextView channelText;
    private ImageView backArrow;
    /**
     * City id used by the recommend, advert and category requests. It starts at "201", the same
     * default used for every "app_channel_id" read. saveChannelPrefs overwrites it from the cache
     * during onCreate.
     */
    String channelId = "201";
	private String channelName = "北京";

    private FrameLayout expandLayout;

    /**
     * Shared static list. findAreaIdByName declares its own local list with the same name, which
     * hides this one inside that method.
     */
    public static List<AreaEntity> areaList = new ArrayList<>();
    /**
     * loadClassifyList sends message 101 to this handler. selectTabByName sends message 0 with a
     * model name in obj. It also runs the delayed tasks posted from onCreate and
     * refreshClassifyTabs.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new TabNewHomeHandler(TabNewHomeActivity.this);
	/**
	 * tab的列表
	 */
	List<HomeClassify> classifyList = new ArrayList<>();
    /**
     * 当前选中的索引
     */
    private int selectedIndex = 0;
    /**
     * 首页推荐界面的数据
     */
    private HomeRecommendEntity recommendEntity = new HomeRecommendEntity();

    boolean firstLoad = true;

    private final int recommendModelId = 101;

	private HomeBroadcastReceiver receiver;

    /**
     * 分类展开列表的adapter
     */
	ClassifyExpandAdapter classifyAdapter;

	private LayoutInflater inflater;
    /**
     * Maps a tab position to its fragment. setupTabs clears and refills it, and TabPagerAdapter
     * takes its page count and pages from it.
     */
    private Map<Integer, BaseFragment> fragmentMap = new HashMap<>();
	private IndicatorViewPager tabPager;

    private RelativeLayout expandHeaderLayout;

    /**
     * Unread count shown on the badge of the tab whose model_id is "107". The
     * "update.unreadrec.red" broadcast updates it.
     */
    private int redCount = 0;

	/**
	 * 下拉刷新的箭头
	 */
	private ImageView refreshArrow;
    /**
     * 频道栏位
     */
    private HomeChannelHolder channelView;
    private HomeBannerHolder bannerView;

    private ChannelBottomHelper classifyHeaderView;

    /**
     * 对分类排序后创建tab
     */
    final void refreshClassifyTabs() {
        if (classifyList != null && classifyList.size() > 0) {
            Collections.sort(classifyList, new SortNoComparator());
        }
        refreshExpandList();
        setupTabs();
        loadingLayout.setState(0);
        if (fragmentMap != null && fragmentMap.size() > 0) {
            // The jump to the first page only happens when at least one fragment was created, so
            // an empty list leaves the pager untouched.
            tabPager.setCurrentItem(0, false);
        }
        if (!StringHelper.isBlankOrNull(pendingTarget)) {
            handler.postDelayed(() -> selectPendingTab(), 750);
        }
    }

    /**
     * Reads pendingTarget when it runs, not when it was posted. selectTabByName then clears it, so
     * the target is used only once.
     */
    private void selectPendingTab() {
        selectTabByName(pendingTarget);
    }

	@Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadRecommendData, which writes to channelText.
        // initChannelPrefs must run before it too, so that channelId holds the stored city before
        // the request uses it.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(TabNewHomeActivity.this).inflate(R.layout.activity_tab_new_home, null);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Registering here lets onMessageEvent receive RecordData events. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        setContentView(rootView);
        initViews();
		initChannelPrefs();
        loadRecommendData();
        initNetMonitor();
        loadStartupAds();
        loadSyxfAd();
        // The category list is loaded one second after the other startup requests.
        handler.postDelayed(() -> loadClassifyList(), 1000);

        // One receiver handles all six actions below, using the branches in
        // HomeBroadcastReceiver.onReceive. onDestroy unregisters it.
        receiver = new HomeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("home_city_change");
        filter.addAction("tabhome_switch");
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
	    filter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_reorder");
	    filter.addAction("com.belnevex.hudongba.update.unreadrec.red");
        registerReceiver(receiver, filter);
		/**
		 * 检查定位的城市是否符合条件
		 */
        checkCityLocation();
    }

	/**
	 * Used on the red-packet icon. Rotation swings between -10 and 10 degrees while scale grows
	 * from 0.9 to 1.0, over 1000 ms. Repeat mode 2 (reverse) with a count of -1 (infinite) makes
	 * the animation play back and forth until it is cancelled.
	 */
	public static void shakeView(View view) {
        //通过PropertyValuesHolder类来完成多个属性的组合动画。
        ObjectAnimator animatorSet = ObjectAnimator.ofPropertyValuesHolder(view,
                new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("Rotation",
                        new float[]{0.0f, -10.0f, 10.0f, -10.0f, 10.0f, -10.0f, 10.0f, -10.0f, 0.0f}),
                        PropertyValuesHolder.ofFloat("ScaleX", new float[]{0.9f, 1.0f}),
                        PropertyValuesHolder.ofFloat("ScaleY", new float[]{0.9f, 1.0f})});
        animatorSet.setDuration(1000L);
        animatorSet.setRepeatMode(2);
        animatorSet.setRepeatCount(-1);
        animatorSet.start();
	}

	@Override
	protected void onNetStateChanged(String showHidden) {
		DialogUtils.getMoreBottomView(TabNewHomeActivity.this, showHidden);
	}

	/**
	 * 加载首页推荐的栏位数据
	 */
	private void loadRecommendData() {
		channelText.setText(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京"));
		recommendEntity = new HomeRecommendEntity();
		new HomeDataService().requestHomeData(channelId, new HomeRecommendApiCallback(this));
	}
	/**
	 * 订阅获取首页数据
	 */
	Subscription subscription;
	/**
	 * Emits the cached recommend data on an IO thread and delivers it to HomeRecommendSubscriber
	 * on the main thread. bindUntilEvent ends the subscription when the activity is destroyed.
	 * emitCachedCity only calls onNext and never completes the stream.
	 */
	final void subscribeHomeData() {
		subscription = Observable.create((Observable.OnSubscribe<Object>) this::emitCachedCity)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new HomeRecommendSubscriber(this));
	}

	/**
	 * Reads the recommend data saved earlier by saveAndBindRecommend, despite the method's name.
	 */
	private void emitCachedCity(Subscriber<? super Object> subscriber) {
		subscriber.onNext(CacheUtil.getHomeRecommend(TabNewHomeActivity.this));
	}

	/**
	 * 绑定首页推荐
	 */
	void bindRecommend(HomeRecommendEntity entity) {
		bannerView.setBanners(entity.bannerList);
		channelView.showChannels(entity.channelList);
	}

	/**
	 * Copies only the two lists into recommendEntity and stores it. A later subscribeHomeData call
	 * can then show them before the network answers.
	 */
	void saveAndBindRecommend(HomeRecommendEntity entity) {
		loadingLayout.setState(0);
		recommendEntity.bannerList = entity.bannerList;
		recommendEntity.channelList = entity.channelList;
		CacheUtil.saveHomeRecommend(TabNewHomeActivity.this, recommendEntity);

		channelView.showChannels(entity.channelList);
		bannerView.setBanners(entity.bannerList);
	}

	/**
	 * 更新分类数据
	 */
	void updateClassifyData(int anInt) {
		if (classifyList != null && classifyList.size() > 0 && fragmentMap != null && fragmentMap.size() > 0) {
			BaseFragment baseFragment = fragmentMap.get(anInt);
			String modelId = classifyList.get(anInt).model_id;
			String channelName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京");
			baseFragment.updateData(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201"), channelName);
		}
	}

	/**
	 * 创建tab，并且需要用到classifyList，必须确保网络请求获取到数据之后才可以进行调用
	 */
	private void setupTabs() {
		// Each call builds a new IndicatorViewPager and adapter over the same views. Any
		// exception, such as a non-numeric model_id reaching createClassifyFragment, is printed
		// and stops the rest of the setup.
		try {
			fragmentMap.clear();
			String areaId = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201");
			String areaName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京");
			if (classifyList != null && classifyList.size() > 0) {
				for (int i = 0; i < classifyList.size(); i++) {
					// Fragments are created for every category up front. getFragmentForPage only
					// builds one when a key is missing.
					createClassifyFragment(areaId, areaName, i);
				}
				/**
				 * 将分类数据的第一个tab的名称保存下来
				 */
				AppConfig.emojiTextMap.put(2, classifyList.get(0).model_name);
			}
			// This local Handler hides the handler field. It is bound to the main thread's looper
			// and passed only to the page-change listener.
			Handler handler = new Handler();

			// A packed ARGB color int. It is used for both the indicator bar and the selected tab
			// text colour.
			int color = -16737815;
			// The bar under the selected tab is 2.5 dp tall and 37 dp wide.
			ColorBar colorBar = new ColorBar(this, color, HudongbaUtils.dp2px(this, 2.5));
			colorBar.setWidth(HudongbaUtils.dp2px(this, 37.0));
			tabIndicator.setScrollBar(colorBar);

			tabPager = new IndicatorViewPager(tabIndicator, contentPager);
			inflater = LayoutInflater.from(getApplicationContext());
			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
			tabPager.setAdapter(pagerAdapter);
			tabPager.setClickIndicatorAnim(false);

			// As the selection moves, tab text moves between these two colours and between the
			// sizes 16.5 and 15.
			tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(color, getResources().getColor(R.color.theme_color_two)).setSize(16.5f, 15.0f));
			tabPager.setOnIndicatorPageChangeListener(new HomeIndicatorPageListener(TabNewHomeActivity.this, handler));

			tabIndicator.setOnItemSelectListener(this::onTabPageChanged);

			// Both branches hide the floating expand button. Only the edge gradients depend on the
			// isFitScreenWidth result.
			if (HudongbaUtils.isFitScreenWidth(tabIndicator)) {
			    /**
			     * 隐藏浮出的更多按钮
			     */
                expandButton.setVisibility(View.GONE);

                gradientLeft.setVisibility(View.VISIBLE);
                gradientRight.setVisibility(View.VISIBLE);
            } else {
                expandButton.setVisibility(View.GONE);
                gradientLeft.setVisibility(View.GONE);
                gradientRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TabPagerAdapter pagerAdapter;
	/**
	 * The bounds check uses fragmentMap's size but reads from classifyList. After setupTabs both
	 * have one entry per category. Position 2 also records the "app_vip_tap" event. For example,
	 * with selectedIndex 1, tapping tab 1 scrolls that page to its top; tapping tab 3 only
	 * switches pages. prePosition is not read.
	 */
	private void onTabPageChanged(View v, int position, int prePosition) {
		if (position >= 0 && position < fragmentMap.size()) {
			if (position == 2) {
				HudongbaUtils.trackEvent("app_vip_tap");
			}
            StatisticsUtils.onEventValue("p_home_tab", "tab_name", classifyList.get(position).model_name);
			if (position == selectedIndex) {
                scrollFragmentToHead(position);
                tabPager.setCurrentItem(position, false);
			} else {
                tabPager.setCurrentItem(position, false);
			}
			selectedIndex = position;
		}
	}

	/**
	 * Every page gets the same bundle keys. tab_type "1" always gives the search page, whatever
	 * the model_id. Otherwise model_id is trimmed and parsed, so a null or non-numeric value
	 * throws. Ids 101 to 108 pick a specific page and any other number gets HotPartyFragment.
	 */
	private void createClassifyFragment(String areaId, String areaName, int i) {
		HomeClassify classify = classifyList.get(i);
		String modelId = classify.model_id;
		//创建tab对应的fragment界面
		Bundle bundle = new Bundle();
		bundle.putInt("curItem", i);
		bundle.putString("areaId", areaId);
		bundle.putString("areaName", areaName);
		bundle.putString("model_id", modelId);
		bundle.putString("model_name", classify.model_name);
        bundle.putString("model_name", classify.model_name);
        if ("1".equals(classify.tab_type)) {
            /**创建搜索界面*/
            HomeSearchFragment searchFragment = new HomeSearchFragment();
            searchFragment.setArguments(bundle);
            fragmentMap.put(i, searchFragment);
        } else {
            switch (Integer.parseInt(modelId.trim())) {
                case 101:
                    HomeGoodsFragment goodsFragment = new HomeGoodsFragment();
                    goodsFragment.setArguments(bundle);
                    fragmentMap.put(i, goodsFragment);
                    break;
    			case 102:
    				NewTypeFragment newFragment1 = new NewTypeFragment();
    				newFragment1.setArguments(bundle);
                    fragmentMap.put(i, newFragment1);
    				break;
    			case 103:
    				WeekendFragment weekendFragment = new WeekendFragment();
    				// The weekend page starts on category "-1" with the all-activities label.
    				bundle.putString("category_id", "-1");
    				bundle.putString("category_name", "全部活动");
    				bundle.putString("fromeAd", "1");
    				weekendFragment.setArguments(bundle);
                    fragmentMap.put(i, weekendFragment);
    				StatisticsUtils.onEvent("homepage_weekend");
    				break;
    			case 104:
    				NearbyFragment nearbyFragment = new NearbyFragment();
    				nearbyFragment.setArguments(bundle);
                    fragmentMap.put(i, nearbyFragment);
    				StatisticsUtils.onEvent("homepage_nearby");
    				break;
    			case 105:
    				HomeAttentionFragment attentionFragment = new HomeAttentionFragment();
    				attentionFragment.setArguments(bundle);
                    fragmentMap.put(i, attentionFragment);
    				StatisticsUtils.onEvent("homepage_follow");
    				break;
    			case 106:
    				LocalCityFragment localCityFragment = new LocalCityFragment();
    				localCityFragment.setArguments(bundle);
                    fragmentMap.put(i, localCityFragment);
    				break;
    			case 107:
    				HomeRecommendFragment homeRecommendFragment = new HomeRecommendFragment();
    				homeRecommendFragment.setArguments(bundle);
                    fragmentMap.put(i, homeRecommendFragment);
                    StatisticsUtils.onEvent("homepage_recommend");
    				break;
                case 108:
                    HomePlusFragment homePlusFragment = new HomePlusFragment();
                    homePlusFragment.setArguments(bundle);
                    fragmentMap.put(i, homePlusFragment);
                    break;
                default:
                    // 创建热门列表界面
                    HotPartyFragment fragment = new HotPartyFragment();
                    fragment.setArguments(bundle);
                    fragmentMap.put(i, fragment);
                    break;
            }
        }
    }

    /**
     * 滑动当前活动列表到顶部
     *
     * @param position
     */
    void scrollFragmentToHead(int position) {
        fragmentMap.get(position).scrollToHead();
    }

    /**
     * Returns the right edge of the drawn text, or 0 for a null view. getViewForTab sets the width to
     * this value times 1.1 plus 25 dp. For example, 40 px of text at density 2 gives 44 + 50 = 94
     * px.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // An empty label gives an empty rectangle and so a width of 0.
        return bounds.left + bounds.width();
    }

    /**
     * classifyAdapter is created before refreshExpandList is called, which needs it. On the first
     * call here that method returns early, because no categories are loaded yet.
     */
    private void initViews() {
        floatImage = (ImageView) findViewById(R.id.iv_float);
        floatLayout = (LinearLayout) findViewById(R.id.ll_float);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        //初始化导航栏：切换城市
		findViewById(R.id.layout_tab_home_channel).setOnClickListener(this);
        //初始化首页频道栏位
		channelView = new HomeChannelHolder(this, rootView.findViewById(R.id.layout_new_channel));
        //初始化首页banner
        bannerView = new HomeBannerHolder(this, rootView.findViewById(R.id.layout_item_banner));

        refreshArrow = (ImageView) findViewById(R.id.listview_header_arrow);

	    tabScrollView = (NestedScrollView) findViewById(R.id.tab_scroll);
	    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
	    refreshLayout.setEnableLoadMore(false);
	    refreshLayout.setEnableRefresh(true);
	    refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        channelText = (TextView) findViewById(R.id.tv_tab_home_channel);
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.tabs);
        contentPager = (ConflictViewPager) findViewById(R.id.vp_home);
        // Keeps up to five pages on each side of the current one alive while swiping.
        contentPager.setOffscreenPageLimit(5);

        dragImage = (ImageView) findViewById(R.id.iv_drag);
        loadDragImage();

        expandLayout = (FrameLayout) findViewById(R.id.fl_show_classify);
        LinearLayout classifyLayout = (LinearLayout) findViewById(R.id.ll_show_classify);
        classifyRecycler = (RecyclerView) findViewById(R.id.recyler_view);
        // The expand panel shows the categories in a grid of four columns.
        classifyRecycler.setLayoutManager(new FullyGridLayoutManager(this, 4));
        classifyRecycler.setNestedScrollingEnabled(false);
        classifyAdapter = new ClassifyExpandAdapter(this);
        refreshExpandList();
        classifyAdapter.setOnItemClickListener((view, position, item) -> {
            onExpandItemSelected(view, position, item);
        });

        // The helper's view is added above the grid only when createView returns one.
        classifyHeaderView = new ChannelBottomHelper(this, "2");
        View createView = classifyHeaderView.createView();
        if (createView != null) {
            classifyLayout.addView(createView);
        }

        classifyRecycler.setAdapter(classifyAdapter);

        expandButton = findViewById(R.id.fl_expand);
        expandButton.setOnClickListener(this);
        findViewById(R.id.tv_all_classify).setOnClickListener(this);
        findViewById(R.id.fl_packup).setOnClickListener(this);
        gradientLeft = (ImageView) findViewById(R.id.iv_gradient_left);
        gradientRight = (ImageView) findViewById(R.id.iv_gradient_right);
        expandLayout.setOnClickListener(this);
        expandHeaderLayout = (RelativeLayout) findViewById(R.id.rl_show_header);

        scanImage = (ImageView) findViewById(R.id.iv_scan_tab_home);
        redImage = (ImageView) findViewById(R.id.iv_red);
        scanImage.setOnClickListener(this);
        redImage.setOnClickListener(this);
        // The red-packet icon is shown and shaken only when the remote copywriter switch is
        // exactly "1".
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.homepageRedSwitch))) {
            redImage.setVisibility(View.VISIBLE);
            TabNewHomeActivity.shakeView(redImage);
        } else {
            redImage.setVisibility(View.GONE);
        }

        searchLayout = findViewById(R.id.ll_find_search);
        searchLayout.setOnClickListener(this);

        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // Stays in state 4 until refreshClassifyTabs or saveAndBindRecommend sets state 0. The
        // reload action goes through onLookWrongClick.
        loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(v -> {
            onLookWrongClick(v);
        });

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
    }

    /**
     * Positions below classifyList.size() are real categories. The one position past them is the
     * "更多" placeholder added by refreshExpandList. For example, with 6 categories and
     * moreButtonFlag "1" the grid has 7 items, and tapping index 6 sends "turn_to_tab_search"
     * instead of switching pages. Both paths close the panel.
     */
    private void onExpandItemSelected(View view, int position, HomeClassify item) {
        if (position < classifyList.size()) {
            selectedPosition = position;
            StatisticsUtils.onEventValue("p_home_tab", "tab_name", item.model_name);
            contentPager.setCurrentItem(position, false);
            expandLayout.setVisibility(View.GONE);
            expandHeaderLayout.setVisibility(View.GONE);
            // Redraws the grid so the new selectedPosition gets the highlighted style.
            classifyAdapter.notifyDataSetChanged();
        } else {
            StatisticsUtils.onEvent("home_tab_more");
            Intent intent = new Intent("turn_to_tab_search");
            expandLayout.setVisibility(View.GONE);
            expandHeaderLayout.setVisibility(View.GONE);
            sendBroadcast(intent);
        }

    }

    /**
     * Records the "look_wrong" event and reloads the tabs for the stored city.
     */
    private void onLookWrongClick(View v) {
        StatisticsUtils.onEvent("look_wrong");
        resetToDefaultCity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    private ImageView dragImage;

    LinearLayout floatLayout;
    ImageView floatImage;

    private RecyclerView classifyRecycler;


    private View expandButton;

    private ImageView gradientLeft, gradientRight;


    private ImageView redImage;

	private void loadDragImage() {
		// Only the "custom_tooltip" and "custom_821" styles show the floating image. They also
		// need a home.png file in AppConfig.appIconDir. With any other style the view keeps its
		// layout state. The skin-download broadcast calls this again.
		String image_style = CacheUtil.getString(TabNewHomeActivity.this, "main_image_style", "system");
		if (image_style.equals("custom_tooltip") || image_style.equals("custom_821")) {
			File file = new File(AppConfig.appIconDir + "/" + "home.png");
			if (file.exists() && file.isFile()) {
				Bitmap bm = BitmapFactory.decodeFile(AppConfig.appIconDir + "/" + "home.png");
				dragImage.setImageBitmap(bm);
				dragImage.setVisibility(View.VISIBLE);

				DragLayout dragLayout = (DragLayout) findViewById(R.id.layout_drag);
				// A click on the drag layout opens the home URL stored in the cache.
				dragLayout.setClickListener(() -> {
                    openHomeUrl();
                });
			}
		}
	}

	/**
	 * 打开首页配置的url
	 */
	private void openHomeUrl() {
		// A blank or missing "main_home_url" makes the click do nothing.
		String home_url = CacheUtil.getString(TabNewHomeActivity.this, "main_home_url", "");
		if (!StringHelper.isBlankOrNull(home_url)) {
			HudongbaUtils.openWebDetails(TabNewHomeActivity.this, home_url, "");
		}
	}

    private View searchLayout;

	private ImageView scanImage;
    /**
     * 背景，用于换肤
     */
    private RelativeLayout titleLayout;

    /**
     * 换肤
     */
	private void updateThemeColors() {
		if (HudongbaUtils.isCustomSkin()) {
			titleLayout.setBackgroundDrawable(AppConfig.splashDrawable);
            channelText.setTextColor(getResources().getColor(R.color.white_color));
            backArrow.setImageResource(R.drawable.icon_white_down);
            searchLayout.setBackgroundResource(R.drawable.bg_recommend_white_search);
            scanImage.setImageResource(R.drawable.icon_capture_check_main_821);
		} else {
			titleLayout.setBackgroundResource(R.color.white_color);
            channelText.setTextColor(getResources().getColor(R.color.theme_color_one));
            backArrow.setImageResource(R.drawable.arrow_gary_down);
            searchLayout.setBackgroundResource(R.drawable.bg_recommend_gary_search);
            scanImage.setImageResource(R.drawable.icon_capture_check_main);
		}
	}

    /**
     * 提供给点击使用的，该List用来更新tab使用
     */
    private void refreshExpandList() {
        // With no categories the adapter keeps whatever items it had before.
        if (classifyList == null || classifyList.size() <= 0) {
            return;
        }
        // Working on a copy means the "更多" placeholder never enters classifyList. bindItem relies
        // on that to spot the placeholder by position == classifyList.size().
        List<HomeClassify> tempList = new ArrayList<>();
        tempList.addAll(classifyList);
        //添加"更多"的按钮
        if ("1".equals(moreButtonFlag)) {
            // The placeholder is an empty HomeClassify. bindItem draws it with the fixed "更多"
            // label.
            tempList.add(new HomeClassify());
        }
        classifyAdapter.setItems(tempList);
    }

    /**
     * 首页的几个区域的信息保存下来，包括城市名称和id
     */
    private void saveChannelPrefs() {
        //城市名称和id
        channelId = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201");
        channelName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京");
        CacheUtil.putString(TabNewHomeActivity.this, "home_area_id", channelId);
        CacheUtil.putString(TabNewHomeActivity.this, "home_area_name", channelName);
    }

	private void initChannelPrefs() {
        //城市名称和id
		saveChannelPrefs();
	}

	private void checkCityLocation() {
		// With a stored city, the check is skipped once after a splash click, and the flag is
		// cleared. Otherwise the suffix-stripped MainApplication.pendingAction is looked up as a
		// city name. If nothing is stored, the defaults "201" and "北京" are written.
		String currentAreaId = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "");
		String currentAreaName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "");
		if (!HudongbaUtils.isNullOrEmpty(currentAreaId) && !HudongbaUtils.isNullOrEmpty(currentAreaName)) {
			boolean isClickSplash = CacheUtil.getBoolean(TabNewHomeActivity.this, "acache.is_click_splash", false);
			if (isClickSplash) {
				CacheUtil.putBoolean(TabNewHomeActivity.this, "acache.is_click_splash", false);
				return;
			}
			String cityName = StringHelper.stripRegionSuffix(StringHelper.isBlankOrNull(MainApplication.pendingAction) ? ""
					: MainApplication.pendingAction);
			String cityId = findAreaIdByName(cityName);

			// A prompt appears only when the located city has a known id and its name does not
			// contain the current city name. For example, a current 北京 and a located 上海 with an id
			// gives the dialog; a located 北京 gives none.
			if (!HudongbaUtils.isNullOrEmpty(cityId)
					&& !cityName.contains(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京"))) {
				DialogUtils.showNoTitleTwoButtonDialog(TabNewHomeActivity.this, "定位到你在" + cityName + "，是否切换",
						"切换", getString(R.string.cancel), v -> switchCity(cityName, cityId, v), null);
			}
		} else {
			CacheUtil.putString(TabNewHomeActivity.this, "app_channel_id", "201");
			CacheUtil.putString(TabNewHomeActivity.this, "app_channel_name", "北京");
		}
		// Clears the splash flag on every path that does not return early.
		CacheUtil.putBoolean(TabNewHomeActivity.this, "acache.is_click_splash", false);
	}

	/**
	 * 切换城市
	 */
	private void switchCity(String cityName, String cityId, View btnSubmit) {
		// The new values are written before "home_city_change" is broadcast. This activity's own
		// receiver then finds "home_area_id" still holding the old city, so it reloads the
		// categories.
		CacheUtil.putString(TabNewHomeActivity.this, "app_channel_name", cityName);
		CacheUtil.putString(TabNewHomeActivity.this, "app_channel_id", cityId);
		sendBroadcast(new Intent("home_city_change"));
		sendBroadcast(new Intent("app_city_change"));
		// loadSyxfAd reads the city id from the cache, so it sees the values written above.
		loadSyxfAd();
        channelText.setText(cityName);
	}

	/**
	 * 根据区域名称找到对应的区域ID
	 *
	 * @param cityName 区域名称
	 * @return 区域ID，找不到时返回空字符串
	 */
	private String findAreaIdByName(String cityName) {
		// Falls back to the bundled asset file when no sorted list is cached. The JSON is parsed
		// on every call and searched for an exact name match, and the first match wins.
		String allAreaCity = CacheUtil.getString(TabNewHomeActivity.this, "area_all_sort_list",
				HudongbaUtils.readAssetFile("all_area_city.json"));
        List<AreaEntity> areaList = JSON.parseArray(allAreaCity, AreaEntity.class);
        for (int i = 0; i < areaList.size(); i++) {
            AreaEntity areaEntity = areaList.get(i);
            if (cityName.equals(areaEntity.area_name)) {
                return areaEntity.area_id;
            }
        }
		return "";
	}

	//region 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_tab_home_channel:
                // Only the city button is guarded against repeated fast taps.
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
	            StatisticsUtils.onEvent("home_choice_city");
                // Request code 521 is matched in onActivityResult to apply the picked city.
                startActivityForResult(new Intent(TabNewHomeActivity.this, AllCityListSelectActivity.class)
                        .putExtra("from", "TabNewHomeActivity")
                        .putExtra("cityId", channelId), 521);
                break;
            case R.id.iv_scan_tab_home:
                StatisticsUtils.onEvent("home_clear");
                // Request code 10011 is matched in onActivityResult. A result code of 10011 there
                // shows the scan-login success dialog.
                startActivityForResult(new Intent(TabNewHomeActivity.this, ScanActivity.class).putExtra("from", "tabHome"), 10011);
                break;
            case R.id.iv_red:
                StatisticsUtils.onEvent("homepage_red");
                HudongbaUtils.openWebDetails(TabNewHomeActivity.this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.homepageRedUrl), "");
                break;
            case R.id.ll_find_search:
	            StatisticsUtils.onEvent("home_party_search");
                startActivity(new Intent(TabNewHomeActivity.this, HomeSearchPartyActivity.class));
                break;
            case R.id.fl_expand:
	            StatisticsUtils.onEvent("home_channel_change");
                expandLayout.setVisibility(View.VISIBLE);
                expandHeaderLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_packup:
            case R.id.fl_show_classify:
                expandLayout.setVisibility(View.GONE);
                expandHeaderLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 521) {
            // A picker closed without a result leaves everything unchanged.
            if (data == null) {
                return;
            }
            String newChannelId = data.getStringExtra("cityId");
            // Captures whether the picked id equals the old one before channelId is overwritten.
            // For example, 201 replaced by 201 gives true, so the tabs are not rebuilt.
            boolean b = channelId.equals(newChannelId);
            channelId = newChannelId;
            channelName = data.getStringExtra("cityName");
            // The recommend data, index advert and app bar offset are refreshed even when the same
            // city was picked again.
            refreshRecommendData();
            loadIndexAd();
            resetAppBarOffset(true);
            CacheUtil.putString(TabNewHomeActivity.this, "app_channel_name", channelName);
            CacheUtil.putString(TabNewHomeActivity.this, "app_channel_id", channelId);
            CacheUtil.putString(TabNewHomeActivity.this, "home_area_id", channelId);
            CacheUtil.putString(TabNewHomeActivity.this, "home_area_name", channelName);
			loadSyxfAd();
            // Only a different city clears the image cache, rebuilds the tabs from the new city's
            // category list and tells other screens through "app_city_change".
            if (!b) {
                contentPager.setCurrentItem(0, false);
                GlideLoader.clearMemoryCache(this);
                channelText.setText(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京"));
                saveChannelPrefs();

                //重新加载Tab数据
                loadClassifyList();
                sendBroadcast(new Intent("app_city_change"));
                selectedIndex = 0;
            }
		} else if (requestCode == 10011) {
			if (resultCode == 10011) {
				DialogUtils.showInvoiceSubmitFailed(TabNewHomeActivity.this, "扫码登录成功", R.drawable.icon_submit_success);
			}
		}
	}

    /**
     * 切换城市重新加载
     */
    private void resetToDefaultCity() {
        // Does not switch city. It re-reads the stored one, returns to the first page and reloads
        // the tabs.
        contentPager.setCurrentItem(0, false);
        GlideLoader.clearMemoryCache(TabNewHomeActivity.this);
        channelText.setText(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京"));
        saveChannelPrefs();
        //重新加载Tab数据
        loadClassifyList();
        sendBroadcast(new Intent("app_city_change"));
    }
    //endregion

	//region 分类数据的加载------------------------------------------------------------------------------
    /**
     * 加载分类数据，有缓存时先显示缓存
     */
	private void loadClassifyList() {
		// Each city has its own cache entry, with channelId appended to the key. For example, city
		// 201 reads "home_classify_list_cacheNew680201". hasCache ends up true only when that
		// entry has at least one category.
		if (classifyList == null) {
			classifyList = new ArrayList<>();
		}
        hasCache = false;
		//当前城市有缓存则直接显示
		String classifyStr = CacheUtil.getString(MainApplication.appContext, "home_classify_list_cacheNew680" + channelId, "");

        //初始化本地缓存的classify数据
        HomeClassifyCacheEntity cachedEntity = null;
		if (!HudongbaUtils.isNullOrEmpty(classifyStr)) {
			cachedEntity = JSON.parseObject(classifyStr, HomeClassifyCacheEntity.class);
			if (cachedEntity.list.size() > 0) {
                hasCache = true;
				//先记录是否显示"更多"按钮，再更新分类数据
                moreButtonFlag = cachedEntity.isMoreButton;
                classifyList.clear();
                classifyList.addAll(cachedEntity.list);
                handler.sendEmptyMessage(101);
            }
        }
		// The network request always runs. The callback receives the cached entity, which may be
		// null, alongside the fresh result.
		new HomeClassifyRequest(this).requestHomeClassify(channelId, new HomeClassifyCallback(this, cachedEntity));
	}

    /**
     * 判断新旧结果列表中的同一个元素是否相同，需要读取的字段有：model_id、model_name、sort_no、tab_type
     */
    final boolean isSameClassifyList(List<HomeClassify> oldList, List<HomeClassify> newList) {
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            HomeClassify oldItem = oldList.get(i);
            HomeClassify newItem = newList.get(i);
            if (!TextUtils.equals(oldItem.model_id, newItem.model_id)) {
                return false;
            }
            if (!TextUtils.equals(oldItem.model_name, newItem.model_name)) {
                return false;
            }
            if (!TextUtils.equals(oldItem.sort_no, newItem.sort_no)) {
                return false;
            }
            if (!TextUtils.equals(oldItem.tab_type, newItem.tab_type)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is applied again each time the screen returns to the front.
        updateThemeColors();
        // addAppBarListener attaches its listener only once, however often onResume runs.
        addAppBarListener();
	    ClipboardActionUtil.refreshRedDot("recParty", "");
	    AppConfig.emojiTextMap.put(1, "home_tab_choice");
        if (classifyList != null && classifyList.size() > 0) {
            // Records the name of the current page's category, which needs contentPager's current
            // index to be valid in classifyList.
            AppConfig.emojiTextMap.put(2, classifyList.get(contentPager.getCurrentItem()).model_name);
        }
    }

	private void loadStartupAds() {
		// Logged-in users go through the order request first. Everyone else gets the index advert
		// at once.
		if (HudongbaUtils.isLoggedIn()) {
			new OrderRequest().requestOrder(new HomeOrderCallback(TabNewHomeActivity.this));
		} else {
		    loadIndexAd();
        }
	}
	/**
	 * 加载广告
	 */
	final void loadIndexAd() {
		// Uses the channelId field, unlike loadSyxfAd, which reads the id from the cache.
		new HomeAdverRequest().loadHomeAdverts(channelId, "appindexad", new IndexAdCallback(this));
	}
    public void initNetMonitor() {
		// Requests the "appfban" advert slot with an empty city id.
		new HomeAdverRequest().loadHomeAdverts("", "appfban", new IssueHintCallback(this));
	}

	public void loadSyxfAd() {
		new HomeAdverRequest().loadHomeAdverts(CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201"), "syxf", new HomeAdverCallback(this));
	}

	private class HomeBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Each action is handled by exactly one branch. Actions outside the registered filter
		 * never arrive.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			/**更换皮肤*/
			if (intent.getAction().equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
				updateThemeColors();
				loadDragImage();
				/**切换城市*/
			} else if (intent.getAction().equals("home_city_change")) {
				// Reloads the fields from the cache before comparing. For example, switchCity has
				// already written the new city there.
				channelId = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201");
				channelName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京");
				String newChannelId = intent.getStringExtra("newCityId");
				String newChannelName = intent.getStringExtra("newCityName");

                // Remembered so that refreshClassifyTabs can select this tab after the categories
                // are reloaded.
                pendingTarget = intent.getStringExtra("modle_name");
				// With no extras this is a plain city refresh. It reloads only when the stored id
				// differs from "home_area_id", which prevents a second rebuild for the same city.
				if (HudongbaUtils.isNullOrEmpty(newChannelId) && HudongbaUtils.isNullOrEmpty(newChannelName) && HudongbaUtils.isNullOrEmpty(pendingTarget)) {
                    /**切换城市*/
					String CurrentId = CacheUtil.getString(TabNewHomeActivity.this, "home_area_id", "");
					if (!channelId.equals(CurrentId)) {
						CacheUtil.putString(TabNewHomeActivity.this, "home_area_id", channelId);
						CacheUtil.putString(TabNewHomeActivity.this, "home_area_name", channelName);
						channelText.setText(channelName);
						saveChannelPrefs();
                        loadClassifyList();
                        sendBroadcast(new Intent("app_city_change"));
					}
				} else if (HudongbaUtils.isNullOrEmpty(newChannelId) && HudongbaUtils.isNullOrEmpty(newChannelName) && !HudongbaUtils.isNullOrEmpty(pendingTarget)) {
					/**切换tab*/
					selectTabByName(pendingTarget);
				} else {
					// The incoming id goes through HudongbaUtils.base36ToLong and is stored as a
					// decimal string, the same form as the other ids.
					String transChannelId = "" + HudongbaUtils.base36ToLong(newChannelId);
                    // 判断切换的城市是否与原有栏目id及城市名称一致，一致的话不进行切换，不一致继续执行
					if ((!(channelId.equals(transChannelId) && channelName.equals(newChannelName)))
							&& (!(HudongbaUtils.isNullOrEmpty(transChannelId) && HudongbaUtils.isNullOrEmpty(newChannelName)))) {
						CacheUtil.putString(TabNewHomeActivity.this, "home_area_id", transChannelId);
						CacheUtil.putString(TabNewHomeActivity.this, "home_area_name", newChannelName);

						CacheUtil.putString(TabNewHomeActivity.this, "app_channel_id", transChannelId);
						CacheUtil.putString(TabNewHomeActivity.this, "app_channel_name", newChannelName);

						channelText.setText(newChannelName);
						saveChannelPrefs();
                        loadClassifyList();
                        sendBroadcast(new Intent("app_city_change"));
                    } else if (!HudongbaUtils.isNullOrEmpty(pendingTarget)) {
						/**切换tab*/
						selectTabByName(pendingTarget);
					}
                }
                /**切换tab*/
			} else if (intent.getAction().equals("tabhome_switch")) {
				// Maps each known value to a model id from 101 to 106. An unknown value leaves an
				// empty id. selectTabByName then falls back to the "精选" tab and sends the delayed
				// message.
				String value = intent.getStringExtra("value");
                String modle_id = "";
                if ("index_recommend".equals(value)) {
                    modle_id = "101";
                }
                if ("index_novel".equals(value)) {
                    modle_id = "102";
                }
                if ("index_weekend".equals(value)) {
                    modle_id = "103";
                }
                if ("index_nearby".equals(value)) {
                    modle_id = "104";
                }
                if ("index_focus".equals(value)) {
                    modle_id = "105";
                }
                if ("index_city".equals(value)) {
                    modle_id = "106";
                }
                selectTabByName(modle_id);
            } else if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                String fromWhere = intent.getStringExtra("fromWhere");
                String className = TabNewHomeActivity.class.getName();
                // Refreshes the expand panel's header only for logins started from this screen
                // while the panel is open.
                if (classifyHeaderView != null && className.equals(fromWhere)) {
                    if (expandLayout.getVisibility() == View.VISIBLE) {
                        classifyHeaderView.requestService();
                    }
                }
            } else if (intent.getAction().equals("com.belnevex.hudongba.HomeHotParty.hotparty_reorder")) {
		        loadIndexAd();
	        } else if (intent.getAction().equals("com.belnevex.hudongba.update.unreadrec.red")) {
                // 推荐tab的未读角标
                if (pagerAdapter != null) {
                    String intentRedCount = intent.getStringExtra("redCount");
                    if (!HudongbaUtils.isNullOrEmpty(intentRedCount)) {
                        if (redCount != Integer.valueOf(intentRedCount)) {
                            redCount = Integer.valueOf(intentRedCount);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
			}
		}
	}
	/**
	 * Set by the city-change broadcast and cleared by selectTabByName after every attempt.
	 */
	private String pendingTarget;
	/**
	 * 根据modelName或model_id选择对应的tab
	 * @param modelName classifyList 数据中的对应的model_name或model_id的值
	 */
	private void selectTabByName(String modelName) {
		boolean found = false;
		int miningIndex = 0;
		for(int i=0;i<classifyList.size();i++){
			if (modelName.equals(classifyList.get(i).model_name)||modelName.equals(classifyList.get(i).model_id)){
				contentPager.setCurrentItem(i,false);
				found=true;
				break;
			}else if ("精选".equals(classifyList.get(i).model_name)){
				miningIndex=i;
			}
		}
		if(!found){
			contentPager.setCurrentItem(miningIndex,false);
			Message message = Message.obtain();
			message.what=0;
			message.obj=modelName;
			handler.sendMessageDelayed(message,1000);
		}
		pendingTarget="";
	}
	//endregion

	//region 重写系统方法实现的功能
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			if (classifyList != null) {
				// The list is saved under "homeClassifyList" for onRestoreInstanceState. Any
				// failure is printed and the rest of the save still runs.
				outState.putSerializable("homeClassifyList", (Serializable) classifyList);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null && savedInstanceState.containsKey("homeClassifyList")) {
                if (classifyList != null) {
                    classifyList.clear();
                } else {
                    classifyList = new ArrayList<>();
                }
                // The saved list replaces the field, so the earlier clear only empties the old
                // list object. setupTabs then rebuilds the fragments and adapter from it.
                classifyList = (List<HomeClassify>) savedInstanceState.getSerializable("homeClassifyList");
                if (fragmentMap == null) {
                    fragmentMap = new HashMap<>();
                }
                setupTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
	//endregion

	final void refreshRecommendData() {
		// Same request as loadRecommendData, but it leaves the city label alone and reports to
		// HomeRecommendCallback.
		recommendEntity = new HomeRecommendEntity();
		new HomeDataService().requestHomeData(channelId, new HomeRecommendCallback(this));
	}

    public void showRefreshAnimation() {
        // The cast needs loading_list_new to be a frame animation drawable.
        refreshArrow.setImageResource(R.drawable.loading_list_new);
        AnimationDrawable drawable = (AnimationDrawable) refreshArrow.getDrawable();
        drawable.start();
    }
    /**
     * 重新设置AppBarLayout的偏移
     *
     * @param reset
     */
    public void resetAppBarOffset(boolean reset) {
        // Setting the behaviour's offset to 0 puts the app bar back at its top position. The reset
        // flag is not read, so every call does this. Layouts whose behaviour is not an
        // AppBarLayout.Behavior are left as they are.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0);
        }

    }

    int scrollOffset;

    private AppBarLayout.OnOffsetChangedListener appBarListener;

    public void addAppBarListener() {
        // Keeps a single listener, so repeated onResume calls do not stack offset callbacks.
        if (appBarListener == null) {
            appBarListener = new HomeAppBarStateListener(this);
            appBarLayout.addOnOffsetChangedListener(appBarListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 声明订阅方法
    public void onMessageEvent(RecordData recordData) {
        String addOrRemove = recordData.title;
        if (HudongbaUtils.isNotBlank(addOrRemove) && addOrRemove.equals("1")) {
            resetAppBarOffset(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and EventBus registrations from onCreate are released here. The Rx
        // subscription ends on its own through bindUntilEvent.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

	/**
	 * 分类展开列表的adapter
	 */
	class ClassifyExpandAdapter extends BaseListAdapter<HomeClassify, ClassifyExpandAdapter.ClassifyExpandViewHolder>
	{

		public ClassifyExpandAdapter(Context context)
		{
			super(context);
		}

        @Override
        protected ClassifyExpandViewHolder createHolder(RecyclerHolder recyclerHolder)
        {
            return new ClassifyExpandViewHolder(recyclerHolder);
        }

        @Override
        protected int getLayoutId()
        {
            return R.layout.layout_tabhome_classify_expand_item;
        }

        class ClassifyExpandViewHolder extends BaseListAdapter.BaseViewHolder
        {
            TextView label;

            public ClassifyExpandViewHolder(RecyclerHolder holder)
            {
                super(holder);
                label = (TextView) holder.findView(R.id.tv_classify_expand);
            }
        }

        @Override
        protected void bindItem(ClassifyExpandViewHolder holder, int position, HomeClassify item)
        {
            // position == classifyList.size() can only be the "更多" placeholder. It always uses the
            // normal background and never the selected style.
            if (position != classifyList.size()) {
                // selectedPosition is set only by onExpandItemSelected, so picking a tab in the
                // strip does not move this highlight.
                if (selectedPosition == position) {
                    holder.label.setTextColor(context.getResources().getColor(R.color.color_0099e9));
                    holder.label.setBackgroundResource(R.drawable.iv_allparty_check_down);
                } else {
                    holder.label.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                    holder.label.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                }
                holder.label.setText(item.model_name);
            } else {
                holder.label.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                holder.label.setText("更多");
            }

        }

	}

	/**
	 * tab及对应fragment的adapter
	 */
	private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// 以fragmentMap的数量为准
			return fragmentMap.size()>0?fragmentMap.size():0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getViewForTab(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_tabhome_classify, parent, false);
            }
            TextView textView = (TextView)convertView.findViewById(R.id.tv_classify);
            TextView tvRedDot= (TextView) convertView.findViewById(R.id.tv_red_dot);
            // Only the category with model_id "107" shows the badge. A count of 0 or less hides
            // it, 5 shows "5" and 150 shows "99+".
            if (TextUtils.equals("107", classifyList.get(position).model_id)) {
                if (redCount <= 0) {
                    tvRedDot.setVisibility(View.GONE);
                } else if (redCount > 99) {
                    tvRedDot.setVisibility(View.VISIBLE);
                    tvRedDot.setText("99+");
                } else {
                    tvRedDot.setVisibility(View.VISIBLE);
                    tvRedDot.setText(redCount + "");
                }
            } else {
                tvRedDot.setVisibility(View.GONE);
            }
            // The label text is set before the width is worked out, because measureTextWidth
            // measures the current text.
            textView.setText(classifyList.get(position).model_name);
			int padding = HudongbaUtils.dp2px(getApplicationContext(), 25.0);
			textView.setWidth((int) (measureTextWidth(textView) * 1.1f) + padding);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
            // Returns the prebuilt fragment when there is one. Otherwise it builds one on demand
            // for the stored city. That path has no exception handling around
            // createClassifyFragment.
            Fragment fragment = (Fragment) fragmentMap.get(position);
            if (fragment != null) {
                return fragment;
            }
			String areaId = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_id", "201");
			String areaName = CacheUtil.getString(TabNewHomeActivity.this, "app_channel_name", "北京");
			//创建tab对应的fragment界面
			createClassifyFragment(areaId, areaName, position);
            return (Fragment) fragmentMap.get(position);
        }
    }
    /**
     * 按sort_no排序
     */
    class SortNoComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            HomeClassify w1 = (HomeClassify) lhs;
            HomeClassify w2 = (HomeClassify) rhs;
            int index1 = Integer.valueOf(w1.sort_no);
            int index2 = Integer.valueOf(w2.sort_no);
            if (index1 == index2) {
                return 0;
            } else if (index1 > index2) {
                return 1;
            } else {
                return -1;
            }
        }

    }

    LoadingLayout loadingLayout;

    NestedScrollView scrollView;

    /**
     * Index of the highlighted cell in the expand grid.
     */
    public int selectedPosition = 0;

    /**
     * 是否有缓存的分类数据
     */
    boolean hasCache = false;
    /**
     * 为"1"时显示"更多"按钮
     */
    String moreButtonFlag;
}
