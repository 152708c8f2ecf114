/*
 * Shows the member-goods home channel: a banner header above a single-page list, filled first from
 * a cached HomePlusEntity and then from a network request for the current area. loadData primes
 * cachedEntity from the cache and starts the request; HomeDataCallback delays, then calls
 * applyEntity, which writes the answer into cachedEntity and saves it, so the next start shows the
 * last answer at once. HomeRefreshListener records the pull time and calls loadData, and EventBus
 * messages can scroll to the top or reload. firstLoad stays true until some data has been shown
 * and decides whether the full-screen loading states are used.
 */
package com.belnevex.hudongba.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeDataService;
import app.api.service.result.entity.HomePlusEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PlusVipAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.home.recommend.HomeBannerHolder;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员精品
 */
public class HomeGoodsFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View rootView;
    /**
     * 地域和频道信息
     */
    private String modelId = "", areaId = "";
    /**
     * areaName is compared with the incoming name in updateData; both names come from the fragment
     * arguments.
     */
    private String areaName = "", modelName = "";
    /**
     * Page index from the arguments; only index 0 loads data in onCreateView, other pages wait for
     * updateData.
     */
    private int currentItem = 0;
    /**
     * True until cached or fetched data has been shown; while true, HomeDataCallback drives the
     * loading layout and updateData always reloads.
     */
    boolean firstLoad = true;
    LoadingLayoutHome loadingLayout;
    HomeRecyclerView recyclerView;
    private LoginStateReceiver loginReceiver;
    private HomeBannerHolder bannerAdapter;
    private PlusVipAdapter choiceAdapter;
    /**
     * Set by loadData before every request and filled by applyEntity, so applyEntity needs
     * loadData to have run first or this is still null.
     */
    private HomePlusEntity cachedEntity;
    /**
     * Static, so every instance posts its delayed results through this one handler.
     */
    static Handler handler = new Handler();
    /**
     * Time of the last pull-to-refresh in milliseconds; 0 until the first pull.
     */
    long lastRefreshTime;

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        boolean isFromWeb = CacheUtil.getBoolean(getActivity(), "isfromweb", false);
        // Resets the "isfromweb" flag once it has been read as true.
        if (isFromWeb) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Registered each time the view is created and unregistered in onDestroyView, so the pair
        // stays balanced when the view is rebuilt.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            modelId = bundle.getString("model_id");
            currentItem = bundle.getInt("curItem");
            areaId = bundle.getString("areaId");
            areaName = bundle.getString("areaName");
            modelName = bundle.getString("model_name");
        }
        // The root view is kept across onDestroyView, so a later onCreateView reuses it and skips
        // inflation and the first load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_goods, null);
            initViews(rootView);
            // Shows cached data at once, clears firstLoad and sets the loading layout to state 0,
            // then always starts a request; without a cache the loading layout stays in charge
            // until the callback.
            if (firstLoad && currentItem == 0) {
                HomePlusEntity entity = CacheUtil.getHomeGoods(context);
                if (entity != null) {
                    renderEntity(entity);
                    firstLoad = false;
                    if (loadingLayout != null) {
                        loadingLayout.setState(0);
                    }
                }
                loadData();
            }
        } else {
            // On reuse, compares the stored channel id (default "201") with this page's areaId; a
            // mismatch sets the loading layout to state 0 without reloading.
            String currentAreaId = CacheUtil.getString(getActivity(), "app_channel_id", "201");
            if (!currentAreaId.equals(areaId)) {
                if (loadingLayout != null) {
                    loadingLayout.setState(0);
                }
            }
        }
        if (isAdded()) {
            // Registered once per instance; the null check prevents a second registration when the
            // view is rebuilt, and onDestroy unregisters it.
            if (null == loginReceiver) {
                loginReceiver = new LoginStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.belnevex.hudongba.login.success");
                filter.addAction("com.belnevex.hudongba.login.out");
                getActivity().registerReceiver(loginReceiver, filter);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    private class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {

            } else if (action.equals("com.belnevex.hudongba.login.out")) {

            }
        }
    }

    @Override
    public void updateData(String newAreaId, String newAreaName) {
        if (!isAdded()) {
            return;
        }
        // Reloads when the area id or name changed, or when nothing has been shown yet; the same
        // area passed twice after a successful load does nothing.
        if (!newAreaId.equals(areaId) || !newAreaName.equals(areaName) || (firstLoad)) {
            // areaId changes before loadData so the request uses the new area, while areaName is
            // stored only after the request starts.
            areaId = newAreaId;
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            // The cache read takes only the context and serves as a placeholder until the request
            // answers.
            HomePlusEntity entity = CacheUtil.getHomeGoods(context);
            if (entity != null) {
                renderEntity(entity);
                if (loadingLayout != null) {
                    loadingLayout.setState(0);
                }
                firstLoad = false;
            }
            loadData();
            areaName = newAreaName;
        }
    }

    private void initViews(View rootView) {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(v -> onLoadingRetry(v));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pulls go through HomeRefreshListener, which records lastRefreshTime before calling
        // loadData.
        recyclerView.setLoadingListener(new HomeRefreshListener(HomeGoodsFragment.this));
        View header = LayoutInflater.from(context).inflate(R.layout.layout_plus_header, recyclerView, false);
        bannerAdapter = new HomeBannerHolder(context, header.findViewById(R.id.layout_item_banner));
        bannerAdapter.setSource("goods_banner");
        recyclerView.addHeaderView(header);
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithPadding(context, modelId, true, 20.0));
        recyclerView.loadMoreComplete();
        recyclerView.clearAnimation();
        // The list has a single page: setNoMore(true) here and in applyEntity, plus
        // HomeRefreshListener.onLoadMore, keep load-more off.
        recyclerView.setNoMore(true);
        choiceAdapter = new PlusVipAdapter(context);
        choiceAdapter.setPageSource("choice");
        // The adapter is told how many header rows precede its items, so its positions count from
        // after the banner header.
        choiceAdapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(choiceAdapter);
        recyclerView.addOnScrollListener(new ZoneTitleScrollListener(HomeGoodsFragment.this, "会员精品专区"));
    }

    private void onLoadingRetry(View v) {
        loadData();
    }

    /**
     * Null checks allow this before initViews has created the adapters.
     */
    private void renderEntity(HomePlusEntity entity) {
        if (null != bannerAdapter) {
            bannerAdapter.setBanners(entity.bannerList);
        }
        if (null != choiceAdapter) {
            choiceAdapter.setItems(entity.dataList);
        }
    }

    /**
     * 请求会员频道接口
     */
    void loadData() {
        // The cached copy becomes the object applyEntity saves; without a cache an empty entity is
        // used.
        HomePlusEntity entity = CacheUtil.getHomeGoods(context);
        if (entity != null) {
            cachedEntity = entity;
        } else {
            cachedEntity = new HomePlusEntity();
        }
        HomeDataService service = new HomeDataService();
        service.requestPlusQueryData(areaId, new HomeDataCallback(HomeGoodsFragment.this));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Clears firstLoad and sets the loading layout to state 0, then copies only the banner and
     * item lists into cachedEntity before saving it, so other fields keep their cached values.
     */
    void applyEntity(HomePlusEntity entity) {
        choiceAdapter.clearAdapterCache();
        firstLoad = false;
        loadingLayout.setState(0);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
        cachedEntity.bannerList = entity.bannerList;
        cachedEntity.dataList = entity.dataList;
        CacheUtil.saveHomeGoods(context, cachedEntity);
        bannerAdapter.setBanners(entity.bannerList);
        choiceAdapter.setItems(entity.dataList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play follows the visible lifetime: started in onStart, stopped in onStop.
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
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            // Cleared after unregistering so a later call does not unregister it again.
            loginReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 收到消息时列表回到顶部或重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData data) {
        String string = data.title;
        if (!HudongbaUtils.isNullOrEmpty(string)) {
            // title "1" jumps to the top and description "1" independently reloads, so one event
            // can do both.
            if (string.equals("1")) {
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        String refresh = data.description;
        if (HudongbaUtils.isNotBlank(refresh)) {
            if (refresh.equals("1")) {
                loadData();
            }
        }
    }
}
