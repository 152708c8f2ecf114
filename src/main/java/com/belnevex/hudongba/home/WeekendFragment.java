/*
 * Shows the weekend party list for an area, with a date filter, pull-to-refresh and a cached first
 * view. Requests go through WeekendPartyListRequest, with one callback class per purpose:
 * WeekendListCallback for page-one loads, WeekendLoadMoreCallback for pull-to-refresh and
 * WeekendPageLoadCallback for further pages. Those callbacks and the scroll and refresh listeners
 * read and write this fragment's package-private fields directly. The list for each area is cached
 * as JSON under "weekend_party_list_cacheNew680" plus the area id, so a cached list can be shown
 * first and then refreshed.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.service.WeekendPartyListRequest;
import app.api.service.result.entity.WeekendPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.WeekendPartyAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.WeekScreenDialog;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周末好玩的列表
 */
public class WeekendFragment extends BaseFragment implements View.OnClickListener {
    protected Context context;

    private View rootView;

    HomeRecyclerView recyclerView;

    ImageView weekIcon;

    WeekendPartyAdapter adapter;

    private ImageView screenIcon;

    private String areaName;

    private String fromHot;

    private String modelId;

    // 判断是否是第一次加载
    private boolean firstLoad = true;

    LoadingLayoutHome loadingLayout;

    /**
     * Holds the next page for loadMore. Callbacks set it to 2 when page one reports more pages,
     * and to 1 otherwise.
     */
    public int pageIndex = 1;

    Handler handler = new Handler();

    /**
     * Stays 0 until WeekendLoadMoreCallback gets a reply. While it is 0, that callback may delay
     * closing the refresh indicator. Each refresh reply sets it to 1, and it is not reset here.
     */
    int responded = 0;

    /**
     * Set by WeekendRefreshListener when a pull-to-refresh starts. The refresh callback measures
     * its one-second minimum from this time.
     */
    long lastRefreshTime = 0;

    /**
     * The area sent with every request and used in the cache key. It starts empty and is then
     * taken from the arguments, from the cached channel, or from updateData.
     */
    String areaId = "";

    //周末类型
    private String weekType = "-1";

    private String fromAd = "0";

    /**
     * Stays null until the first onCreateView, so readArguments runs only once even when the view
     * is recreated.
     */
    private android.os.Bundle args = null;

    /**
     * Read from the arguments, with a default of -1. setupAdapter loads data on creation only when
     * it is 0.
     */
    private int curItem = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
        if (CacheUtil.getBoolean(getActivity(), "isfromweb", false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);

        if (args == null) {
            args = getArguments();
            readArguments(args);
        }

        // The inflated view is kept in rootView and reused when the view is recreated, so views,
        // adapter and listeners are set up only once. On reuse, the loading layout is shown again
        // when areaId differs from the cached channel id, which defaults to "201".
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home_weekend, null);
            initViews(rootView);
            setupAdapter();
        } else {
            if (!CacheUtil.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }


    /**
     * 城市变化 刷新页面
     */
    @Override
    public void updateData(String mAreaId, String mAreaName) {
        if (!isAdded()) {
            return;
        }
        // Reloads when the area id or name changed, or when the list is still empty and nothing
        // has been loaded yet. A cached list is shown first, then the list is scrolled to the top
        // and refresh is called on it. Without a cache, page one is requested directly.
        if (!mAreaId.equals(areaId) || !mAreaName.equals(areaName) || (adapter != null && adapter.getItems().size() <= 0 && firstLoad)) {
            loadingLayout.setVisibility(View.VISIBLE);
            areaId = mAreaId;
            String cacheStr = CacheUtil.getString(context, "weekend_party_list_cacheNew680" + mAreaId, "");
            if (!HudongbaUtils.isNullOrEmpty(cacheStr)) {
                List<WeekendPartyEntity> data = JSON.parseArray(cacheStr, WeekendPartyEntity.class);
                showList(data, "0");
                recyclerView.scrollTo(0, 0);
                recyclerView.refresh();
                firstLoad = false;
            } else {
                requestFirstPage();
            }
            areaName = mAreaName;
        }
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Fills the list from cached data. An empty list shows state 3 with the "木有啊~" text. Both
     * callers pass "0", so a cached list always sets pageIndex to 1 and turns load-more off until
     * the server replies.
     */
    private void showList(List<WeekendPartyEntity> data, String hasNextPage) {
        if (data.size() > 0) {
            adapter.setItems(data);
            recyclerView.refreshComplete();
            loadingLayout.setState(0);
        } else {
            loadingLayout.setEmptyText("木有啊~");
            loadingLayout.setState(3);
        }
        if ("1".equals(hasNextPage)) {
            pageIndex = 2;
        } else {
            pageIndex = 1;
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Copies the launch arguments into fields, reading the keys exactly as written. When fromAd is
     * "1", the date filter is set to "-1".
     */
    public void readArguments(Bundle args) {
        curItem = args.getInt("curItem", -1);
        modelId = args.getString("model_id");
        areaId = args.getString("areaId");
        fromHot = args.getString("fromHot");
        fromAd = args.getString("fromeAd");
        if ("1".equals(fromAd)) {
            weekType = "-1";
        }
    }


    public void initViews(View v) {
        screenIcon = (ImageView) v.findViewById(R.id.iv_screen);
        screenIcon.setOnClickListener(this);
        // With fromHot "1", the filter icon is hidden, so the date filter cannot be changed from
        // this screen.
        if (fromHot != null && fromHot.equals("1")) {
            screenIcon.setVisibility(View.GONE);
        } else {
            screenIcon.setVisibility(View.VISIBLE);
        }

        weekIcon = (ImageView) v.findViewById(R.id.iv_week);
        recyclerView = (HomeRecyclerView) v.findViewById(R.id.rv_home_hotparty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View footer = DialogUtils.getMoreBottomViewWithLine(context, modelId, true);
        recyclerView.setFootView(footer);
        recyclerView.setOnScrollListener(new WeekendDateScrollListener(this));

        loadingLayout = (LoadingLayoutHome) v.findViewById(R.id.loading_layout);
        // The reload action on the loading layout always requests page one again with the current
        // area and filter.
        loadingLayout.setOnReloadListener(this::onLoadingRetry);
    }

    private void onLoadingRetry(View v) {
        requestFirstPage();
    }

    private void setupAdapter() {
        adapter = new WeekendPartyAdapter(context);
        recyclerView.setAdapter(adapter);

        setupListeners();

        // Picks one of three start-up paths. With fromHot "1", the area id and name come from the
        // cached channel (defaults "201" and "北京") and page one is always requested. Otherwise,
        // only the first tab (curItem 0) on its first load shows the cached list and refreshes it,
        // or requests page one when no cache exists. In any other case nothing is loaded here.
        if (fromHot != null && fromHot.equals("1")) {
            areaId = CacheUtil.getString(getActivity(), "app_channel_id", "201");
            areaName = CacheUtil.getString(getActivity(), "app_channel_name", "北京");
            requestFirstPage();
        } else {
            if (firstLoad && curItem == 0 && !"1".equals(fromHot)) {
                String cacheStr = CacheUtil.getString(context, "weekend_party_list_cacheNew680" + areaId, "");
                loadingLayout.setVisibility(View.VISIBLE);
                if (!HudongbaUtils.isNullOrEmpty(cacheStr)) {
                    List<WeekendPartyEntity> data = JSON.parseArray(cacheStr, WeekendPartyEntity.class);
                    showList(data, "0");
                    recyclerView.refresh();
                    firstLoad = false;
                } else {
                    requestFirstPage();
                }
            }
        }
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        recyclerView.refresh();
    }

    public void setupListeners() {
        adapter.setOnItemClickListener((position, data1) -> onWeekendClick(position, data1));

        // Load-more is disabled on the list. Pull-to-refresh events go to WeekendRefreshListener,
        // which calls requestRefresh.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new WeekendRefreshListener(this));
        adapter.setPageName(modelId);
        recyclerView.addOnScrollListener(new WeekendScrollStateListener(this, modelId));
    }

    private void onWeekendClick(int position, WeekendPartyEntity data) {
        StatisticsUtils.logEvent("home_weekend_web");
        // Statistics slots 3 and 4 in the shared emojiTextMap hold the filter and the row. The
        // filter is "全部" for "-1", otherwise the weekType digit. Rows 0 to 4 are reported as 1 to
        // 5 and later rows as "其他": position 2 gives "3", and position 7 gives "其他".
        AppConfig.emojiTextMap.put(3, "-1".equals(weekType) ? "全部" : weekType);
        AppConfig.emojiTextMap.put(4, "" + (position < 5 ? (position + 1) + "" : "其他"));
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
        HudongbaUtils.openUrlWithParams(context, data.partyUrl, "hdb_pos", "weekend", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screen:
                StatisticsUtils.logEvent("home_weekend_filter");
                showScreenDialog();
                break;
            default:
                break;
        }
    }

    public void showScreenDialog() {
        WeekScreenDialog weekDialog = new WeekScreenDialog(getActivity(), weekType);
        weekDialog.setResultListener(result -> applyWeekFilter(weekDialog, result));
        weekDialog.show();
    }

    /**
     * Maps the dialog's label to weekType. An unknown label keeps the current filter, but page one
     * is still reloaded and the dialog is still dismissed.
     */
    private void applyWeekFilter(WeekScreenDialog weekDialog, String result) {
        switch (result) {
            case "周末":
                weekType = "-1";
                break;
            case "本周六":
                weekType = "1";
                break;
            case "本周日":
                weekType = "2";
                break;
            case "下周六":
                weekType = "3";
                break;
            case "下周日":
                weekType = "4";
                break;
            default:
                break;
        }
        requestFirstPage();
        weekDialog.dismiss();

    }

    /**
     * 请求第一页
     */
    private void requestFirstPage() {
        // Nothing is requested while the fragment is not attached, because the callbacks write to
        // its views.
        if (!isAdded()) {
            return;
        }
        // Set before each page-one request because an empty reply replaces this text with "木有啊~".
        // An error then shows this network message in state 3.
        loadingLayout.setEmptyText("网络不给力哦");
        // Clearing firstLoad stops updateData's empty-list condition from forcing another reload.
        firstLoad = false;
        new WeekendPartyListRequest().requestWeekendParties(areaId, "1", weekType, new WeekendListCallback(this));
    }

    /**
     * 下拉刷新  填充数据
     */
    final void requestRefresh() {
        // Requests page one with the same filter but routes the reply to WeekendLoadMoreCallback.
        // That callback replaces the list and applies the one-second minimum for the refresh
        // indicator.
        new WeekendPartyListRequest().requestWeekendParties(areaId, "1", weekType, new WeekendLoadMoreCallback(this));
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Ids already in the adapter are passed to the request. pageIndex is sent as a string, for
        // example "2" after a page one that reported more pages.
        WeekendPartyListRequest request = new WeekendPartyListRequest();
        request.setExcludedIds(adapter.getInfoIds());
        request.requestWeekendParties(areaId, pageIndex + "", weekType, new WeekendPageLoadCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {
        String readState = event.title;
        if (!HudongbaUtils.isNullOrEmpty(readState) && readState.equals("1")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
        String refresh = event.description;
        if (HudongbaUtils.isNotBlank(refresh) && refresh.equals("3")) {
            requestFirstPage();
            requestRefresh();
        }
    }

}
