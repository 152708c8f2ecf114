/*
 * Local city page: a header with an ad banner and a tab grid above a paged party list. Data comes
 * from CityPartyListRequest through three listener objects, for first load, pull refresh and load
 * more, which write back into this fragment's package-visible fields. A successful first load or
 * refresh caches parties, ads and tabs per area, and initData and updateData show that cache when
 * it exists before refreshing. pageNo, nextPageFlag, searchLevel, searchIndex and pageIds carry
 * the paging state between requests. A broadcast receiver, registered in onCreateView and removed
 * in onDestroy, opens or rebuilds tabs.
 */
package com.belnevex.hudongba.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.CityPartyListRequest;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.LocalCityInfoEntity;
import app.api.service.result.entity.LocalCityPartyEntity;
import app.api.service.result.entity.TabListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.adapter.HotPartyTabAdapter;
import com.belnevex.hudongba.adapter.LocalCityPartyAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.banner.Banner;
import com.belnevex.hudongba.view.banner.listener.OnBannerClickListener;
import com.belnevex.hudongba.view.glide.BannerGlideImageLoader;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同城页界面
 */
public class LocalCityFragment extends BaseFragment implements View.OnClickListener, OnBannerClickListener {
    Context context;
    HomeRecyclerView recyclerView;
    private Banner banner;
    private GridView tabGrid;
    private View rootView;
    /**
     * Last hasNextPage value. loadMore makes no request once it is "0"; the empty starting value
     * lets the first load-more go out.
     */
    String nextPageFlag = "";
    /**
     * The refresh callback compares this with 0 and holds back a quick response only when it is 0.
     */
    int loadCount = 0;
    /**
     * Ids gathered from every loaded page and sent with each request. refreshData and an uncached
     * area change clear them; first loads and load-more append.
     */
    List<String> pageIds = new ArrayList<>();
    /**
     * Set by LocalCityRefreshListener when a pull refresh starts; the refresh callback measures
     * its one-second minimum from this value.
     */
    long lastRefreshTime = 0L;
    private HomeBroadcastReceiver receiver;
    LocalCityPartyAdapter partyAdapter;
    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    RelativeLayout emptyLayout;
    private HotPartyTabAdapter tabAdapter;
    private ArrayList<HomeAdEntity> adList = new ArrayList<>();
    /**
     * Search cursor from the last response; only loadMore sends it back.
     */
    String searchLevel = "";
    String searchIndex = "";

    List<LocalCityPartyEntity> partyList = new ArrayList<>();
    private String modelId;
    private View headerView;
    /**
     * Area whose data is shown and cached; the cache key is "local_party_list_cache" followed by
     * this value.
     */
    String areaId = "";
    /**
     * Page to request on the next load-more. The callbacks set it to 2 after a first page that has
     * more data, and the load-more callback adds one for each further page.
     */
    int pageNo = 1;

    private Bundle arguments = null;
    Handler handler = new Handler();
    /**
     * Position from the "curItem" argument; initData loads on creation only when it is 0.
     */
    private int curItem = -1;
    /**
     * True until a load starts or cached data is shown; it lets updateData reload an empty list
     * for the same area.
     */
    private boolean needLoad = true;
    private View dividerTop;
    private View dividerBottom;
    private ArrayList<TabListEntity> tabList = new ArrayList<>();

    /**
     * Reacts to three app broadcasts. A login that came from the home activity opens the tab named
     * "关注", a hot-party tab broadcast opens the tab named in its "type" extra, and the third
     * action rebuilds the tab adapter when tabs are loaded.
     */
    private class HomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                String fromWhere = intent.getStringExtra("fromWhere");
                String home = TabNewHomeActivity.class.getName();
                if (!HudongbaUtils.isNullOrEmpty(fromWhere) && fromWhere.equals(home)) {
                    HudongbaUtils.openTabByName(tabList, "关注", LocalCityFragment.this.context);
                }

            } else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_tab")) {
                String type = intent.getStringExtra("type");
                HudongbaUtils.openTabByName(tabList, type, LocalCityFragment.this.context);
            } else if (action.equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
                if (tabList != null && tabList.size() > 0) {
                    tabAdapter = new HotPartyTabAdapter(tabList, LocalCityFragment.this.context);
                    tabGrid.setAdapter(tabAdapter);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        // Resets the "isfromweb" flag so that it is consumed once.
        if (CacheUtil.getBoolean(getActivity(), "isfromweb", false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        scrollToHead();
        recyclerView.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Arguments are read only on the first call, so later calls keep the areaId that
        // updateData may have changed since.
        if (arguments == null) {
            arguments = getArguments();
            curItem = arguments.getInt("curItem");
            areaId = arguments.getString("areaId");
            modelId = arguments.getString("model_id");
        }

        // The root view survives view recreation. On reuse, the loading layout is shown again only
        // if the saved channel no longer matches areaId, and no request is made here.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_home_localcity, null);
            initView(rootView);
            loadingLayout.setVisibility(View.VISIBLE);
            initData();
        } else {
            if (!CacheUtil.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        // Registered once and unregistered in onDestroy; the receiver field prevents a second
        // registration.
        if (isAdded() && receiver == null) {
            receiver = new HomeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_tab");
            filter.addAction("com.belnevex.hudongba.login.success");
            filter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
            getActivity().registerReceiver(receiver, filter);
        }

        registerHomeKeyListener();
        return rootView;

    }

    /**
     * 广告位置点击操作
     */
    @Override
    public void onBannerClick(int position) {
        // The position indexes adList as showAdAndTabs last handed it to the banner; an ad without
        // a URL does nothing.
        HomeAdEntity homeAdInfo = adList.get(position);
        if (!HudongbaUtils.isNullOrEmpty(homeAdInfo.advert_url)) {
            HudongbaUtils.openWebDetails(context, homeAdInfo.advert_url, "home");
        }
    }

    @Override
    public void updateData(String areaId, final String channel) {
        // Reloads when the area changed, or when the list is still empty and nothing has loaded
        // yet. Example: the same area with 10 parties does nothing; a new area with a cache entry
        // shows it at once and refreshes, and a new area without one starts a first load with
        // cleared ids.
        if (!isAdded()) return;
        if (!areaId.equals(this.areaId) || ((partyList.size() <= 0) && needLoad)) {
            loadingLayout.setVisibility(View.VISIBLE);
            this.areaId = areaId;
            LocalCityInfoEntity localCityInfo = (LocalCityInfoEntity) CacheUtil.getObject(context,
                    "local_party_list_cache" + areaId, (Serializable) null);
            if (localCityInfo != null) {
                showCachedData(localCityInfo, "0");
                scrollToHead();
                recyclerView.refresh();
                needLoad = false;
            } else {
                scrollToHead();
                pageIds.clear();
                requestData();
            }
        }

    }

    /**
     * 显示缓存的数据
     */
    private void showCachedData(LocalCityInfoEntity info, final String channel) {

        // Shows a cached entry without changing pageNo, nextPageFlag or pageIds.
        List<LocalCityPartyEntity> tmpList = info.partyList;
        List<HomeAdEntity> adInfos = info.adList;
        List<TabListEntity> tabInfos = info.tabList;
        if (tmpList.size() > 0) {
            partyList.clear();
            partyList.addAll(tmpList);
            partyAdapter.setItems(tmpList);
            recyclerView.refreshComplete();
        } else {//无数据时显示错误布局
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        showAdAndTabs(adInfos, tabInfos);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void initView(View view) {
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_localcity_top, null);
        recyclerView = (HomeRecyclerView) view.findViewById(R.id.rv_home_hotparty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));
        banner = (Banner) headerView.findViewById(R.id.banner);
        dividerTop = headerView.findViewById(R.id.iv_divider1);
        dividerBottom = headerView.findViewById(R.id.iv_divider2);
        // Banner height follows screen width: for example, a 1080 px wide screen gives (int)(1080
        // × 0.41333…) = 446 px.
        double screenWidth = HudongbaUtils.getScreenSize()[0];
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.41333333333333333)));
        tabGrid = (GridView) headerView.findViewById(R.id.gv_header);
        // The header is added as a list header, so the banner and tab grid scroll with the
        // parties.
        recyclerView.addHeaderView(headerView);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws; it is
        // started once here.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.pb_vote_details_loading)).getDrawable();
        drawable.start();
        errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);
        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        banner.setImageLoader(new BannerGlideImageLoader()).setOnBannerClickListener(this);
    }

    /**
     * Requires initView first. Only the page at curItem 0 loads on creation; the others wait for
     * updateData.
     */
    private void initData() {
        partyAdapter = new LocalCityPartyAdapter(context);
        recyclerView.setAdapter(partyAdapter);
        tabAdapter = new HotPartyTabAdapter(tabList, context);
        tabGrid.setAdapter(tabAdapter);
        setListeners();
        //判断是否加载
        if (curItem == 0 && needLoad) {
            //优先从缓存加载
            LocalCityInfoEntity localCityInfo = (LocalCityInfoEntity) CacheUtil.getObject(context,
                    "local_party_list_cache" + areaId, (Serializable) null);
            if (localCityInfo != null) {
                showCachedData(localCityInfo, "0");
                scrollToHead();
                recyclerView.refresh();
                needLoad = false;
            } else {
                scrollToHead();
                requestData();
            }
        }
    }

    /**
     * Used by first load, refresh, cache display and the delayed render. Example: 4 tabs give a
     * one-row grid of 4 columns, while no tabs hide the grid but keep the old tabList. The
     * dividers show only when there are no ads.
     */
    void showAdAndTabs(List<HomeAdEntity> adInfos, List<TabListEntity> tabInfos) {
        if (tabInfos.size() > 0) {
            tabGrid.setVisibility(View.VISIBLE);
            tabGrid.setNumColumns(tabInfos.size());
            // Refills the list that tabAdapter was built with in initData and notifies it, rather
            // than creating a new adapter.
            tabList.clear();
            tabList.addAll(tabInfos);
            tabAdapter.notifyDataSetChanged();
        } else {
            tabGrid.setVisibility(View.GONE);
        }
        adList.clear();
        adList.addAll(adInfos);
        if (adList.size() <= 0) {
            dividerTop.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
        } else {
            dividerTop.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
        }
        banner.setImages(adList).start();

    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Unregisters only if a receiver was registered and the activity is still attached.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    public void setListeners() {
        partyAdapter.setOnItemClickListener((view, position, entity) -> onPartyItemClick(view, position, entity));
        recyclerView.setLoadingListener(new LocalCityRefreshListener(this));
        partyAdapter.setPageName(modelId);
        recyclerView.addOnScrollListener(new LocalCityScrollListener(this, modelId));
    }

    /**
     * 同城页流列表点击事件
     */
    private void onPartyItemClick(View view, int position, LocalCityPartyEntity info) {
        HudongbaUtils.openWebDetails(context, info.info_detail_url, "allparty");

        StatisticsUtils.trackEvent("home_city_web");

        AppConfig.emojiTextMap.put(3, "详情页");
        // Example: the first item (position 0) is reported as "1" and the fifth as "5"; from the
        // sixth item on, "其他" is reported.
        AppConfig.emojiTextMap.put(4, (position < 5) ? (position + 1) + "" : "其他");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_data_empty:
            case R.id.layout_init_net_error:
                //加载失败统计
                StatisticsUtils.trackEvent("look_wrong");
                loadingLayout.setVisibility(View.VISIBLE);
                // Tapping the error or empty layout retries the first load with the current
                // pageIds.
                requestData();
                break;
        }
    }

    /**
     * needLoad is cleared before sending, so updateData will not start a second first load for an
     * empty list.
     */
    private void requestData() {
        needLoad = false;
        new CityPartyListRequest().loadCityParties(areaId, AppConfig.articleStatusCode, AppConfig.partyStatusCode,
                "", "", "1", pageIds, new LocalCityFirstLoadCallback(this));
    }

    /**
     * 刷新数据源
     */
    final void refreshData() {
        // Ids are cleared so the refresh asks for page 1 with an empty id list and no search
        // cursor.
        pageIds.clear();
        new CityPartyListRequest().loadCityParties(areaId, AppConfig.articleStatusCode, AppConfig.partyStatusCode,
                "", "", "1", pageIds, new LocalCityRefreshCallback(this));
    }

    /***
     * 加载更多
     */
    public void loadMore() {
        // No request is made once the last response reported no next page; the footer is closed at
        // once.
        if ("0".equals(nextPageFlag)) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;
        }
        // Sends the cursor and pageNo stored by the last response, along with all ids collected so
        // far.
        new CityPartyListRequest().loadCityParties(areaId, AppConfig.articleStatusCode, AppConfig.partyStatusCode,
                searchLevel, searchIndex, pageNo + "", pageIds, new LocalCityLoadMoreCallback(this));
    }

}
