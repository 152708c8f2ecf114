/*
 * Shows one home-page category list, and the type argument picks which request serves it: 1 uses
 * hot info, 3 and 4 use the plus VIP list requests, and any other value uses the recommend list.
 * onCreateView inflates the view once, and initAdapter wires the listeners and fires the first
 * load. Pull refresh, load more and retry go through refreshList, loadMore and loadFirstPage, each
 * of which hands a listener object holding this fragment to the request. onHomeDataLoaded and
 * showVipInfo take a loaded list and set nextPage and the no-more state. When a home-data page has
 * no next page, requestNextPage chains a follow-on group after the current items.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeDataService2;
import app.api.service.PlusVipListRequest;
import app.api.service.HomeHotInfoRequest;
import app.api.service.RecommendListLoader;
import app.api.service.PlusVipListRequest2;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.PlusVipEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeMoreAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.List;

/**
 * 首页大分类模块 "更多" 界面
 */

public class HomeMoreFragment extends BaseFragment {

    private Context context;
    XRecyclerView recyclerView;
    /**
     * Page number sent with the next request; loadFirstPage and refreshList reset it to 1, and a
     * response with more pages sets it to 2.
     */
    int nextPage;
    Handler handler = new Handler();
    private View rootView;
    HomeMoreAdapter adapter;
    LoadingLayout loadingLayout;
    /**
     * Read from the "type" argument; a value of 3 also stops onHomeDataLoaded from chaining
     * another group.
     */
    int type;
    private String modelName = "";
    private boolean firstLoad = true;
    private String channelId = "";
    private String channelName = "";
    private String tagGroupId = "";
    int listOffset = 0;
    /**
     * Time in milliseconds at which refreshList last started.
     */
    long lastRefreshTime = 0L;
    /**
     * Paging cursor from the last plus VIP response, stored by showVipInfo.
     */
    String searchLevel = "", searchIndex = "";
    /**
     * Set while onHomeDataLoaded chains requestNextPage, and cleared when a page with more data or
     * a VIP list arrives.
     */
    boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle arguments = getArguments();
        // Without arguments, type stays 0 and the channel fields keep their empty defaults, so
        // requests go to the recommend list with an empty channel id.
        if (arguments != null) {
            type = arguments.getInt("type");
            // The channel falls back to the cached default when none was saved. It is read once
            // here and reused by every request except requestNextPage, which reads the cache
            // again.
            channelId = CacheUtil.getString(getActivity(), "app_channel_id", "201");
            channelName = CacheUtil.getString(getActivity(), "app_channel_name", "北京");
            modelName = arguments.getString("model_name");

            tagGroupId = arguments.getString("tagGroupId");
        }

        // The view is kept across onCreateView calls, so the adapter and the first load are set up
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_more, null);
            initView(rootView);
            if (loadingLayout != null) loadingLayout.setState(4);
            initAdapter();
        }
        registerHomeKeyListener();
        return rootView;
    }

    /**
     * Replaces the list with a home-data page. Example: hasNextPage "1" sets nextPage to 2 and
     * reopens loading; any other value sets nextPage to 1 and, unless type is 3, calls
     * requestNextPage instead of ending the list.
     */
    final void onHomeDataLoaded(List<HomeDataEntity> items, String hasNextPage) {
        adapter.setItems(items);
        // An empty page leaves the loading layout in whatever state it already had.
        if (items.size() > 0) {
            loadingLayout.setState(0);
        }
        if ("1".equals(hasNextPage)) {//有下一页
            loadingMore = false;
            recyclerView.setNoMore(false);
            nextPage = 2;
        } else {
            nextPage = 1;
            if (type == 3) {//加载过一组了，当没有下一页的时候，不要加载下一组
                recyclerView.setNoMore(true);
            } else {//继续请求下一组数据
                loadingMore = true;
                requestNextPage();
            }

        }
    }

    /**
     * Replaces the list with a plus VIP page and keeps its search cursor. Unlike onHomeDataLoaded
     * it never chains another group, so a response with no next page ends the list.
     */
    void showVipInfo(PlusVipEntity data) {
        adapter.setItems(data.infoList);
        if (data.infoList.size() > 0) {
            loadingLayout.setState(0);
        } else {
            // State 3 with its own text; loadFirstPage puts the network text back before the next
            // load.
            loadingLayout.setState(3);
            loadingLayout.setNoNetworkText("木有啊~");
        }
        searchLevel = data.searchLevel;
        searchIndex = data.searchIndex;
        loadingMore = false;
        if ("1".equals(data.hasNextPage)) {//有下一页
            recyclerView.setNoMore(false);
            nextPage = 2;
        } else {
            nextPage = 1;
            recyclerView.setNoMore(true);
        }
    }

    private void initView(View rootView) {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
    }

    /**
     * Must run after initView, since it reads the header count and the loading layout that
     * initView finds.
     */
    private void initAdapter() {
        adapter = new HomeMoreAdapter(context);
        adapter.setPageTag("app_custom_list");
        adapter.setTabName(modelName);
        adapter.setListType(type);
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new LoadMoreRefreshListener(this));

        adapter.setTabName(modelName);
        recyclerView.addOnScrollListener(new PageLoadException(this, modelName));

        loadingLayout.setOnReloadListener((View v) -> onRetryClick(v));

        // The first request goes out as soon as the adapter and listeners are attached.
        loadFirstPage();
    }

    /**
     * 点击加载重试
     */
    private void onRetryClick(View v) {
        if (loadingLayout != null) loadingLayout.setState(4);
        loadFirstPage();
    }

    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        scrollToHead();
        recyclerView.refresh();
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        firstLoad = false;
        nextPage = 1;
        // Restores the network-error text that showVipInfo may have replaced.
        loadingLayout.setNoNetworkText("网络不给力哦");
        // Example: type 1 requests hot info page 1, type 3 requests 20 items of page 1 through
        // PlusVipListRequest2, and type 4 requests the same through PlusVipListRequest.
        if (type != 3 && type != 4) {
            HomeDataCallback2 callback = new HomeDataCallback2(this);
            if (type == 1) {
                new HomeHotInfoRequest().requestHotInfo(channelId, nextPage + "", callback);
            } else {
                new RecommendListLoader().loadRecommendList(channelId, nextPage + "", callback);
            }
        } else {
            PlusVipCallback firstLoadCallback = new PlusVipCallback(this);
            if (type == 3) {
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", nextPage + "", "", "", firstLoadCallback);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", nextPage + "", "", "", firstLoadCallback);
            }

        }
    }

    /**
     * Restarts the list from page 1 for a pull refresh. The split index and the timestamp are
     * reset before the request, and the results go to the delay callbacks rather than the
     * first-load ones.
     */
    final void refreshList() {
        nextPage = 1;
        adapter.setSplitIndex(0);
        lastRefreshTime = System.currentTimeMillis();
        if (type != 3 && type != 4) {
            HomeDataDelayCallback refreshCallback = new HomeDataDelayCallback(this);

            if (type == 1) {
                new HomeHotInfoRequest().requestHotInfo(channelId, nextPage + "", refreshCallback);
            } else {
                new RecommendListLoader().loadRecommendList(channelId, nextPage + "", refreshCallback);
            }
        } else {
            PlusVipDelayCallback refreshPlusCallback = new PlusVipDelayCallback(this);

            if (type == 3) {
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", nextPage + "", "", "", refreshPlusCallback);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", nextPage + "", "", "", refreshPlusCallback);
            }
        }
    }

    /**
     * Types 3 and 4 take the plus path here. Every other type loads through
     * HomeHotInfoRequest when type is 1 and through RecommendListLoader otherwise.
     */
    final void loadMore() {
        if (type == 3 || type == 4) {
            PlusVipRefreshCallback loadMorePlusCallback = new PlusVipRefreshCallback(this);
            if (type == 3) {//获取下一页数据
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", nextPage + "", "", "", loadMorePlusCallback);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", nextPage + "", "", "", loadMorePlusCallback);
            }

        } else {
            HomeDataLoadMoreCallback loadMoreCallback = new HomeDataLoadMoreCallback(this);
            if (type == 1) {
                HomeHotInfoRequest loaderv3 = new HomeHotInfoRequest();
                // Page 1 sends no exclusion list; from page 2 on, the ids already in the adapter
                // go with the request.
                if (nextPage > 1) {
                    loaderv3.setExcludedIds(adapter.buildInfoIds());
                }
                loaderv3.requestHotInfo(channelId, nextPage + "", loadMoreCallback);
            } else {
                RecommendListLoader loaderv3 = new RecommendListLoader();
                if (nextPage > 1) {//只有第二页开始拼接请求参数
                    loaderv3.setExcludeIds(adapter.buildInfoIds());
                }
                loaderv3.loadRecommendList(channelId, nextPage + "", loadMoreCallback);
            }

        }
    }

    /**
     * Starts a follow-on group. The split index marks where the current items end (30 items give
     * index 30), and the ids of every shown item are sent as exclusions.
     */
    final void requestNextPage() {
        adapter.setSplitIndex(adapter.getItems().size());
        HomeDataService2 nextapi = new HomeDataService2();
        nextapi.setExcludeIds(adapter.buildInfoIds());
        // When called from onHomeDataLoaded, nextPage is 1 here; the channel id is read fresh from
        // the cache rather than taken from channelId.
        nextapi.requestHomeData(nextPage, "-1", CacheUtil.getString(getActivity(), "app_channel_id", "201"), "2",
                "-1", "0", "bx", "0", new HomeDataRefreshCallback(this));
    }
}
