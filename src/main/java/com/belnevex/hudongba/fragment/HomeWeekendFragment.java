/*
 * Shows one area's weekend party list on the home screen, with a date filter, a cached first page,
 * refresh and paged loading. Data arrives through updateData, setupList, the filter dialog, the
 * retry button or an EventBus RecordData event. These lead to requestPartyList, refreshParties or
 * a read of the JSON cached under "weekend_party_list_cacheNew680" plus the area id. The request
 * methods share areaId, dateFilter and pageIndex. A first-page result with code "1" sets pageIndex
 * to 2, and loadMoreParties then sends that page along with the ids already shown. A scroll
 * listener keeps the week icon in step with the first visible entry.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.service.WeekendPartyListRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WeekendPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyWeekendNewListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.WeekScreenDialog;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeWeekendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept, so later onCreateView calls return the same tree and skip view,
     * adapter and listener setup.
     */
    private View rootView;
    private HomeRecyclerView recyclerView;
    private PartyWeekendNewListAdapter adapter;
    private ImageView screenButton;
    private ImageView weekIcon;
    private LoadingLayoutHome loadingLayout;

    protected Context context;

    /**
     * Read from the arguments and passed to the footer view, the adapter source and the channel
     * scroll listener.
     */
    private String modelId;
    /**
     * Area whose parties are loaded; also the suffix of the cache key, so each area caches its own
     * first page.
     */
    private String areaId = "";
    private String channelName;

    /**
     * Argument value; setupList loads on creation only when it is 0, unless fromHot is "1".
     */
    private int curItem = -1;
    /**
     * Next page for loadMoreParties: first-page results set it to 2 when the code is "1" (else 1),
     * and each further "1" adds one.
     */
    public int pageIndex = 1;
    private Handler handler = new Handler();// 主线程runable
    private int requestState = 0;// 0：请求中，1：已返回 请求状态
    long requestStartTime = 0;// 记录请求发送的时间
    private String fromHot;
    private String fromAd = "0";
    private String dateFilter = "-1";// 传-1 默认全部
    /**
     * Cleared once the cache is shown or a first-page request starts; while true, updateData
     * reloads an unchanged area and channel if the list is empty.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Parsed only once, so a recreated view keeps the earlier argument values.
     */
    private Bundle arguments = null;

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResume();

        if (PrefUtils.getBoolean(getActivity(), "isfromweb", false)) {
            PrefUtils.putBoolean(getActivity(), "isfromweb", false);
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
        // Registered on each view creation and removed in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        if (arguments == null) {
            arguments = getArguments();
            readArguments(arguments);
        }

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_home_weekend, null);

            initViews(rootView);
            setupList();
        } else {

            // On a reused view, the loading layout is shown again if the saved channel id (default
            // "201") differs from the loaded area.
            if (!PrefUtils.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

        }

        registerHomeKeyListener();

        return rootView;
    }

    @Override
    public void updateData(String areaId, String channelName) {
        // Ignored until the fragment is attached, since the views and context below are needed.
        if (!isAdded()) {
            return;
        }
        // With the same area and channel, it only reloads when the adapter exists, is empty and
        // nothing has loaded yet. Example: area "201" already showing 10 items returns here.
        if (areaId.equals(this.areaId) && channelName.equals(this.channelName)) {
            if (adapter == null || adapter.getData().size() > 0 || !firstLoad) {
                return;
            }
        }

        loadingLayout.setVisibility(View.VISIBLE);
        this.areaId = areaId;

        // A cached first page is shown at once with no network request; without one,
        // requestPartyList fetches it.
        String result = PrefUtils.getString(context, "weekend_party_list_cacheNew680" + areaId, "");

        if (!CommonUtils.isEmpty(result)) {
            List<WeekendPartyEntity> partyListEntities = JSON.parseArray(result, WeekendPartyEntity.class);
            showPartyList(partyListEntities, "0");
            recyclerView.scrollTo(0, 0);
            recyclerView.refresh();
            firstLoad = false;
        } else {
            requestPartyList();
        }

        // Recorded only for the next call's comparison above.
        this.channelName = channelName;
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Flag stands in for the server result code: only "1" keeps further pages enabled with
     * pageIndex 2. Both callers pass "0", so a cached page sets pageIndex 1 and marks the list as
     * having no more.
     */
    private void showPartyList(List<WeekendPartyEntity> partyListEntities, String flag) {
        // An empty list shows the empty text with state 3 and leaves the adapter data as it was.
        if (partyListEntities.size() > 0) {

            adapter.setData(partyListEntities);
            recyclerView.refreshComplete();

            loadingLayout.setState(0);
        } else {
            loadingLayout.setEmptyText("木有啊~");
            loadingLayout.setState(3);
        }
        if ("1".equals(flag)) {
            pageIndex = 2;
        } else {
            pageIndex = 1;
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Expects a non-null bundle; a missing "areaId" key replaces the "" default with null.
     */
    public void readArguments(Bundle bundle) {
        curItem = bundle.getInt("curItem", -1);
        modelId = bundle.getString("model_id");
        areaId = bundle.getString("areaId");
        fromHot = bundle.getString("fromHot");
        fromAd = bundle.getString("fromeAd");
        if ("1".equals(fromAd)) {
            dateFilter = "-1";
        }
    }

    public void initViews(View view) {
        screenButton = (ImageView) view.findViewById(R.id.iv_screen);
        screenButton.setOnClickListener(this);

        weekIcon = (ImageView) view.findViewById(R.id.iv_week);

        recyclerView = (HomeRecyclerView) view.findViewById(R.id.rv_home_hotparty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Picks the entry for the week icon: entry 0 when the first visible position
                    // is 0, otherwise the entry one before it. Example: first visible position 4
                    // reads entry 3's dateType.
                    int curItem = layoutManager.findFirstVisibleItemPosition();
                    if(adapter.getData().size()>curItem){
                        String dataType = "";
                        if(curItem<1){
                            dataType = adapter.getData().get(curItem).dateType;
                        }else{
                            dataType = adapter.getData().get(curItem - 1).dateType;
                        }

                        // The checks run in order and later matches overwrite earlier ones, so a
                        // dateType of "1,3" ends on the next-Saturday icon. With none of the
                        // digits, the icon stays unchanged.
                        if(dataType.contains("1")){
                            weekIcon.setBackgroundResource(R.drawable.week_saturday);
                        }
                        if(dataType.contains("2")){
                            weekIcon.setBackgroundResource(R.drawable.week_sunday);
                        }
                        if(dataType.contains("3")){
                            weekIcon.setBackgroundResource(R.drawable.week_next_saturday);
                        }
                        if(dataType.contains("4")){
                            weekIcon.setBackgroundResource(R.drawable.week_next_sunday);
                        }
                    }
                }

            }
        });

        loadingLayout = (LoadingLayoutHome) view.findViewById(R.id.loading_layout);
        // Retry reruns the full first-page request with the current area and filter.
        loadingLayout.setOnReloadListener(v ->

                HomeWeekendFragment.this.onRetryClick(v));
    }

    private void onRetryClick(View view) {
        requestPartyList();
    }

    private void setupList() {
        adapter = new PartyWeekendNewListAdapter(context);
        recyclerView.setAdapter(adapter);
        initListeners();

        // From the hot entry, area and channel come from preferences (defaults "201" and 北京) and
        // are fetched from the network, skipping the cache.
        if (fromHot != null && fromHot.equals("1")) {
            areaId = PrefUtils.getString(getActivity(), "app_channel_id", "201");
            channelName = PrefUtils.getString(getActivity(), "app_channel_name", "北京");
            requestPartyList();
        } else {
            // Only the fragment with curItem 0 loads on creation, and only on the first load; it
            // prefers the cached first page.
            if (firstLoad && curItem == 0 && !"1".equals(fromHot)) {
                String result = PrefUtils.getString(context, "weekend_party_list_cacheNew680" + areaId, "");
                loadingLayout.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(result)) {
                    List<WeekendPartyEntity> partyListEntities = JSON.parseArray(result, WeekendPartyEntity.class);
                    showPartyList(partyListEntities, "0");
                    recyclerView.refresh();
                    firstLoad = false;
                } else {
                    requestPartyList();
                }
            }
        }
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        // Besides the base handling, a home-key press refreshes the list.
        recyclerView.refresh();
    }

    public void initListeners() {
        adapter.setOnItemClickListener((position, entity) ->

                HomeWeekendFragment.this.onPartyItemClick(position, entity));

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // Taken before the request so refreshParties can measure how long the response
                // took.
                requestStartTime = System.currentTimeMillis();
                refreshParties();

                // emojiTextMap is shared, so keys 3 and 4 are overwritten before each statistics
                // event, and the event carries the values just set.
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "刷新");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }

            @Override
            public void onLoadMore() {
                loadMoreParties();

                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "加载更多");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }
        });

        adapter.setSource(modelId);

        ChannelScrollListener scrollListener = new ChannelScrollListener(modelId) {
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    private void onPartyItemClick(int position, WeekendPartyEntity partyEntity) {
        StatisticsUtils.trackEvent("home_weekend_web");


        // The unfiltered value "-1" is reported as 全部; other filters are reported by their code.
        UserUtils.emojiTextMap.put(3, "-1".equals(dateFilter) ? "全部" : dateFilter);
        // Positions 0 to 4 are reported as 1 to 5, anything later as 其他. Example: position 2 gives
        // "3", position 7 gives "其他".
        String index = position < 5 ? position + 1 + "" : "其他";
        UserUtils.emojiTextMap.put(4, index);
        StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);


        CommonUtils.openUrlWithParams(context, partyEntity.partyUrl, "hdb_pos", "weekend", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_screen) {
            StatisticsUtils.trackEvent("home_weekend_filter");
            showFilterDialog();
        }
    }

    public void showFilterDialog() {
        WeekScreenDialog dialog = new WeekScreenDialog(getActivity(),dateFilter);
        dialog.setResultListener(s -> HomeWeekendFragment.this.onFilterSelected(dialog, s));

        dialog.show();
    }

    private void onFilterSelected(WeekScreenDialog dialog, String s) {
        // A label not listed keeps the current filter but still triggers a fresh first-page
        // request.
        switch (s){
            case"周末":dateFilter = "-1";
                break;
            case"本周六":dateFilter = "1";
                break;
            case"本周日":dateFilter = "2";
                break;
            case"下周六":dateFilter = "3";
                break;
            case"下周日":dateFilter = "4";
                break;
        }
        requestPartyList();
        dialog.dismiss();
    }

    /**
     * Always fetches page "1" with the current area and filter; onBeginConnect empties the
     * adapter, so the old list disappears while loading.
     */
    private void requestPartyList() {
        if (!isAdded()) {
            return;
        }
        loadingLayout.setEmptyText("网络不给力哦");
        // Cleared before sending, so a later updateData with the same area and channel does not
        // fetch again.
        firstLoad = false;

        WeekendPartyListRequest api = new WeekendPartyListRequest();
        api.requestWeekendParties(areaId, "1",dateFilter, new ResultCallbackAdapter<WeekendPartyEntity>() {
            @Override
            public void onBeginConnect() {
                adapter.setData(new ArrayList<>());
                loadingLayout.setState(4);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                loadingLayout.setState(3);
            }

            @Override
            public void onNetError(String netError) {
                loadingLayout.setState(3);
            }

            @Override
            public void onComplete(String resultCode, List<WeekendPartyEntity> list) {
                if (list.size() > 0) {
                    // Only non-empty pages are cached, so an empty result keeps this area's
                    // previous cache.
                    PrefUtils.putString(context, "weekend_party_list_cacheNew680" + areaId, JSON.toJSONString(list));

                    adapter.setData(list);
                    recyclerView.refreshComplete();
                    recyclerView.scrollToPosition(0);
                    loadingLayout.setState(0);
                } else {
                    loadingLayout.setEmptyText("木有啊~");
                    loadingLayout.setState(3);
                }
                if ("1".equals(resultCode)) {
                    pageIndex = 2;
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
            }
        });
    }


    /**
     * Refetches page "1" without clearing the list, so the old entries stay until the new ones are
     * applied.
     */
    private void refreshParties() {
        WeekendPartyListRequest api = new WeekendPartyListRequest();

        api.requestWeekendParties(areaId, "1", dateFilter, new ResultCallbackAdapter<WeekendPartyEntity>() {
            @Override
            public void onNetError(String netError) {
                // 首次刷新至少持续1秒
                long duration = 1000 - (System.currentTimeMillis() - requestStartTime);

                // Example: a response after 300 ms gives a duration of 700, so refreshComplete
                // runs 700 ms later. After 1200 ms the duration is -200 and it completes at once.
                if (requestState == 0 && duration > 0) {
                    handler.postDelayed(() -> this.finishRefresh(), duration);
                } else {
                    recyclerView.refreshComplete();
                }
                // Set on every response path, so the minimum delay applies only while no refresh
                // response has come back.
                requestState = 1;
            }

            private void finishRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.refreshComplete();
                requestState = 1;
            }

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String resultCode, List<WeekendPartyEntity> list) {
                if (list.size() > 0) {
                    PrefUtils.putString(context, "weekend_party_list_cacheNew680" + areaId, JSON.toJSONString(list));

                    // Same one-second minimum: when delayed, showRefreshResult applies the new
                    // list and page state after the remaining time.
                    long duration = 1000 - (System.currentTimeMillis() - requestStartTime);
                    if (requestState == 0 && duration > 0) {
                        handler.postDelayed(
                                () -> showRefreshResult(list, resultCode),
                                duration);
                    } else {
                        adapter.setData(list);
                        recyclerView.refreshComplete();
                    }

                    // Set immediately, even when the list itself is applied later.
                    loadingLayout.setState(0);
                } else {
                    recyclerView.refreshComplete();
                    loadingLayout.setEmptyText("木有啊~");
                    loadingLayout.setState(3);
                }

                // Runs even when display is delayed; showRefreshResult later sets the same
                // pageIndex and setNoMore values again.
                if ("1".equals(resultCode)) {
                    recyclerView.setNoMore(false);
                    pageIndex = 2;
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
                requestState = 1;
            }

            private void showRefreshResult(List<WeekendPartyEntity> list, String resultCode) {
                adapter.setData(list);
                recyclerView.refreshComplete();
                if ("1".equals(resultCode)) {
                    pageIndex = 2;
                    recyclerView.setNoMore(false);
                } else {
                    pageIndex = 1;
                    recyclerView.setNoMore(true);
                }
            }
        });
    }

    /**
     * Asks for pageIndex with the ids already in the adapter excluded, and appends the result
     * instead of replacing the list.
     */
    public void loadMoreParties() {
        WeekendPartyListRequest api = new WeekendPartyListRequest();

        api.setExcludedIds(adapter.getInfoIds());
        api.requestWeekendParties(areaId, pageIndex + "", dateFilter, new ResultCallbackAdapter<WeekendPartyEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String resultCode, List<WeekendPartyEntity> list) {
                if (list.size() > 0) {
                    adapter.appendData(list);
                }
                recyclerView.loadMoreComplete();

                // Code "0" stops further loading and "1" advances the page (pageIndex 2 becomes
                // 3). Any other code changes neither.
                if ("0".equals(resultCode)) {
                    recyclerView.setNoMore(true);
                }
                if ("1".equals(resultCode)) {
                    pageIndex++;
                }
            }

            @Override
            public void onNetError(String netError) {
                // Errors only end the loading footer; pageIndex stays, so the next load-more asks
                // for the same page.
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked first, so repeated view teardown does not unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // The home lists' event: title "1" scrolls back to the top, description "3" reloads
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {

        if (!CommonUtils.isEmpty(event.title)) {
            if (event.title.equals("1")) {
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            }
        }
        if (CommonUtils.isNotEmpty(event.description)) {
            if (event.description.equals("3")) {
                // Both a list-clearing first-page request and a refresh start. Each callback
                // writes the adapter, cache and pageIndex, so whichever completes last decides
                // what is shown.
                requestPartyList();
                refreshParties();
            }
        }
    }
}
