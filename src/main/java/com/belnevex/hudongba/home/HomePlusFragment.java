/*
 * Shows the home screen's VIP area: a header with the user's avatar and a join or renew button, a
 * banner header, and a list of VIP items in a HomeRecyclerView. Content comes first from the
 * HomePlusEntity cached by CacheUtil, then from a network request whose HomePlusDataCallback calls
 * renderPlusData, which rewrites the cache and both adapters. The header is reloaded on every
 * onResume and on login and logout broadcasts, through AccountInfoCallback or showNonVipHeader.
 * The callbacks and the refresh and scroll listeners share package-visible fields, so initViews
 * must run before any of them touch the views.
 */
package com.belnevex.hudongba.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.AccountMsgRequest;
import app.api.service.HomeDataService;
import app.api.service.result.entity.HomePlusEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PlusVipAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.recommend.HomeBannerHolder;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-会员专区
 */

public class HomePlusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Activity context, set in onCreateView; the callbacks use it for resources and navigation.
     */
    Context context;
    private HomeBannerHolder bannerAdapter;
    private PlusVipAdapter vipAdapter;
    HomeRecyclerView recyclerView;

    /**
     * Kept across view recreation, so later onCreateView calls reuse the inflated hierarchy and
     * skip initViews.
     */
    private View rootView; // 缓存Fragment view
    /**
     * Working copy that renderPlusData fills and saves; requestPlusData reseeds it before every
     * request, from the cache or as an empty entity.
     */
    private HomePlusEntity plusEntity;
    private String modelId = ""; // 模块自定义ID
    private String areaId = ""; // 频道ID
    private String areaName = ""; // 频道名称
    private String modelName = ""; // 首页模块名称
    /**
     * Read from the arguments; only 0 starts the cache-then-request load in onCreateView.
     */
    private int curItem = 0;
    private LoginStateReceiver loginReceiver;
    /**
     * True until cached or fresh data has been bound; HomePlusDataCallback changes loadingLayout
     * states only while it is true.
     */
    boolean firstLoad = true;
    LoadingLayoutHome loadingLayout;
    /**
     * Start time of the latest pull-to-refresh, set by VipAreaRefreshListener and read by
     * HomePlusDataCallback for its minimum delays; 0 until the first pull.
     */
    long lastRefreshTime;
    CircleImageView userHeader;
    ImageView vipSmallIcon;
    LinearLayout topLayout;
    TextView vipHintText;
    Button vipButton;
    /**
     * Statistics source sent when the button is tapped; loadData sets the logged-out value and
     * AccountInfoCallback sets the VIP or non-VIP value.
     */
    String vipStatsPage = "";

    /**
     * Static, so every instance shares it; HomePlusDataCallback posts its delayed completions
     * here.
     */
    static Handler mainHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        // A set "isfromweb" flag is only cleared; loading goes ahead either way.
        if (CacheUtil.getBoolean(getActivity(), "isfromweb", false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
        // The header is reloaded on each resume, so a VIP status change made on another screen
        // shows on return.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Registered on each onCreateView and unregistered in onDestroyView, matching that
        // lifecycle.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            modelId = getArguments().getString("model_id");
            curItem = getArguments().getInt("curItem");
            areaId = getArguments().getString("areaId");
            areaName = getArguments().getString("areaName");
            modelName = getArguments().getString("model_name");
        }
        // The first creation inflates and binds the views; later creations reuse rootView and only
        // adjust the loading state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_plus, null);
            initViews(rootView);
            // Cached content is bound first so the list shows at once, then the network request
            // refreshes it; with no cache, firstLoad stays true until renderPlusData.
            if (firstLoad && curItem == 0) {
                // 获取缓存
                HomePlusEntity entity = CacheUtil.getHomePlus(context);
                if (entity != null) {
                    bindCachedData(entity);
                    firstLoad = false;
                    if (loadingLayout != null) {
                        loadingLayout.setState(0);
                    }
                }
                // 请求数据
                requestPlusData();
            }
        } else {
            // The stored channel id defaults to "201"; when it differs from this fragment's
            // areaId, the loading layout is set to state 0.
            if (!CacheUtil.getString(getActivity(), "app_channel_id", "201").equals(areaId) && loadingLayout != null) {
                loadingLayout.setState(0);
            }
        }
        // The receiver is created once and kept until onDestroy, so repeated onCreateView calls do
        // not register it twice.
        if (isAdded() && loginReceiver == null) {
            loginReceiver = new LoginStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.belnevex.hudongba.login.success");
            filter.addAction("com.belnevex.hudongba.login.out");
            getActivity().registerReceiver(loginReceiver, filter);
        }
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void updateData(String areaId, String areaName) {
        if (!isAdded()) {
            return;
        }
        // Reloads when the channel id or name changed or nothing has been bound yet; the same id
        // and name after a successful load skip the request.
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || firstLoad) {
            this.areaId = areaId;
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            HomePlusEntity entity = CacheUtil.getHomePlus(context);
            if (entity != null) {
                bindCachedData(entity);
                if (loadingLayout != null) {
                    loadingLayout.setState(0);
                }
                firstLoad = false;
            }
            requestPlusData();
            // areaId is stored before the request because requestPlusData sends it; areaName is
            // stored only afterwards.
            this.areaName = areaName;
        }
    }

    private void initViews(View rootView) {
        // 头像相关
        userHeader = (CircleImageView) rootView.findViewById(R.id.user_header);
        vipSmallIcon = (ImageView) rootView.findViewById(R.id.iv_vip_small);
        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_top);
        vipHintText = (TextView) rootView.findViewById(R.id.tv_vip_hint);
        vipButton = (Button) rootView.findViewById(R.id.btn_vip);
        vipButton.setOnClickListener(this);
        // 加载
        loadingLayout = (LoadingLayoutHome) rootView.findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(this::onLoadingRetry);
        // 整体容器
        recyclerView = (HomeRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A pull records lastRefreshTime and requests again; load-more is closed at once by the
        // listener.
        recyclerView.setLoadingListener(new VipAreaRefreshListener(this));
        // banner头部
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_plus_header, recyclerView, false);
        bannerAdapter = new HomeBannerHolder(context, headerView.findViewById(R.id.layout_item_banner));
        bannerAdapter.setSource("viparea_banner");
        recyclerView.addHeaderView(headerView);
        // 底部更多
        View bottomView = DialogUtils.getMoreBottomViewWithPadding(context, modelId, true, 20.0);
        recyclerView.setFootView(bottomView);
        recyclerView.loadMoreComplete();
        recyclerView.clearAnimation();
        // The area has a single page, so load-more is off from the start.
        recyclerView.setNoMore(true);
        // 订阅内容
        vipAdapter = new PlusVipAdapter(context);
        vipAdapter.setPageSource("viparea");
        // Read after addHeaderView, so the count includes the banner header.
        vipAdapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(vipAdapter);
        // 滑动监听
        recyclerView.addOnScrollListener(new VipAreaScrollListener(this, "会员精品专区"));
    }

    private void onLoadingRetry(View view) {
        requestPlusData();
    }

    /**
     * 加载头像数据
     */
    private void loadData() {
        // Logged-out users get the fixed non-VIP header without a request.
        if (HudongbaUtils.isLoggedIn()) {
            new AccountMsgRequest().load(new AccountInfoCallback(this));
        } else {
            vipStatsPage = "homepage_viparea_nologin";
            showNonVipHeader();
        }
    }

    /**
     * Resets the header to the logged-out look; AccountInfoCallback also calls it on errors. It
     * disables the avatar clicks that showAccountInfo enables.
     */
    final void showNonVipHeader() {
        topLayout.setVisibility(View.VISIBLE);
        userHeader.setClickable(false);
        userHeader.setImageResource(R.drawable.icon_image_novip_header);
        userHeader.setBorderColor(context.getResources().getColor(R.color.white));
        vipButton.setText("开通");
        String text = CopywriterConfig.getCopywriter(CopywriterConfig.homepageNovipHintAndroid);
        // Bracketed copy is highlighted: "[x]" becomes x inside a font color tag.
        String ss = text.replace("[", "<font color=\"#fffc00\">").replace(
                "]", "</font>");
        vipHintText.setText(Html.fromHtml(ss));
        vipSmallIcon.setVisibility(View.GONE);
    }

    private void bindCachedData(HomePlusEntity entity) {
        if (bannerAdapter != null) {
            bannerAdapter.setBanners(entity.bannerList);
        }
        if (vipAdapter != null) {
            vipAdapter.setItems(entity.dataList);
        }
    }

    final void requestPlusData() {
        // Seeds plusEntity before the request so that renderPlusData can copy the new lists into
        // it and save it.
        HomePlusEntity entity = CacheUtil.getHomePlus(context);
        if (entity != null) {
            plusEntity = entity;
        } else {
            plusEntity = new HomePlusEntity();
        }
        new HomeDataService().requestPlusData(areaId, new HomePlusDataCallback(this));
    }

    /**
     * Called by HomePlusDataCallback, possibly on the main handler after its minimum delay; it
     * ends the refresh, marks data as loaded and writes the cache before updating the adapters.
     */
    void renderPlusData(HomePlusEntity homePlusEntity) {
        // 清理缓存
        vipAdapter.clearAdapterCache();
        firstLoad = false;
        loadingLayout.setState(0);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
        plusEntity.bannerList = homePlusEntity.bannerList;
        plusEntity.dataList = homePlusEntity.dataList;
        // 保存缓存
        CacheUtil.saveHomePlus(context, plusEntity);
        bannerAdapter.setBanners(homePlusEntity.bannerList);
        vipAdapter.setItems(homePlusEntity.dataList);
    }

    private class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login and logout both reload the header.
            if (action.equals("com.belnevex.hudongba.login.success") || action.equals("com.belnevex.hudongba.login.out")) {
                // 更新头像
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // VIP专区点击开通
        HudongbaUtils.trackEvent("app_vip_kaitong");
        // Records whichever of the three stats sources the header last set.
        StatisticsUtils.trackSource(vipStatsPage);
        String url = CopywriterConfig.getCopywriterUrl(CopywriterConfig.homepageVipUrlAndroid);
        HudongbaUtils.openWebDetails(context, url, "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop.
        if (bannerAdapter != null) {
            bannerAdapter.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registered on the activity in onCreateView; unregistered here and set to null so that a
        // later onCreateView can register a new one.
        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(
            RecordData event) {
        String content = event.title;
        // A title of "1" scrolls to the top and a description of "2" requests the data again; one
        // event can do both.
        if (!HudongbaUtils.isNullOrEmpty(content) && content.equals("1")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
        String type = event.description;
        if (HudongbaUtils.isNotBlank(type) && type.equals("2")) {
            requestPlusData();
        }
    }
}
