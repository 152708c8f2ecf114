/*
 * Shows a paged list of party entries for one home module and channel, with pull-to-refresh and
 * load-more in a HomeRecyclerView. On the first load, the list is filled from a JSON string cached
 * under a key built from areaId and modelName; with no cache, the first page is requested. Three
 * callbacks handle the three request kinds: HomeSearchCallback for the first page,
 * HomeSearchRetryCallback for refresh and HomeSearchLoadMoreCallback for further pages, and all
 * read the package-visible fields. pageIndex is the page sent with the next request; renderList
 * sets it to 1 or 2 and a refresh resets it to 1.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.result.entity.HotPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HotPartyAdapter2;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.pro.hudongba.request.HotPartyListRequest;

import java.util.List;

/**
 * 列表页模板
 */
public class HomeSearchFragment extends BaseFragment {
    Context context;
    private View rootView; // 缓存Fragment view
    HomeRecyclerView recyclerView;
    /**
     * Page number sent with the next request; renderList sets it to 2 when more pages exist.
     */
    int pageIndex; // 当前页
    private String modelId; // 模块自定义ID
    HotPartyAdapter2 adapter;
    LoadingLayout loadingLayout;
    Handler handler = new Handler();

    /**
     * -1 until the arguments supply curItem; only 0 loads data in setupAdapter.
     */
    private int curItem = -1;
    String modelName = ""; // 首页模块名称
    private boolean firstLoad = true;
    String areaId = "";  // 频道ID
    private String areaName = ""; // 频道名称
    int scrollPosition = 0;
    /**
     * Set when a pull-to-refresh starts; requestFirstPage leaves it unchanged.
     */
    long lastRefreshTime = 0;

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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            curItem = bundle.getInt("curItem");
            modelId = getArguments().getString("model_id");
            areaId = getArguments().getString("areaId");
            areaName = getArguments().getString("areaName");
            modelName = getArguments().getString("model_name");
        }
        // Views are built once; later calls reuse rootView and only set state 4 when the stored
        // channel id (default "201") differs from areaId.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_search, null);
            initViews(rootView);
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            setupAdapter();
        } else {
            if (!CacheUtil.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void updateData(String areaId, String areaName) {
        if (!isAdded()) {
            return;
        }
        // Reloads on a channel or name change, or when the adapter is empty and nothing has loaded
        // yet; reading adapter here relies on setupAdapter having run.
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || (adapter.getItems().size() <= 0 && firstLoad)) {
            this.areaId = areaId;
            // The key joins a prefix, areaId and modelName: area "201" and module "hot" give
            // "home_search_list_cache_new201hot".
            String content = CacheUtil.getString(context, "home_search_list_cache_new" + areaId + modelName, "");
            if (!HudongbaUtils.isNullOrEmpty(content)) {
                List<HotPartyEntity> parties = JSON.parseArray(content, HotPartyEntity.class);
                // Cached lists are rendered with hasNext "0", so load-more stays off for cached
                // data.
                renderList(parties, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                requestFirstPage();
            }
            this.areaName = areaName;
        }
    }

    private void renderList(List<HotPartyEntity> parties, String hasNext) {
        // A non-empty list replaces the adapter's items and sets state 0; an empty one keeps the
        // old items and sets state 3.
        if (parties.size() > 0) {
            adapter.setItems(parties);
            loadingLayout.setState(0);
        } else {
            loadingLayout.setState(3);
        }
        // Only "1" turns load-more on with pageIndex 2; "0", null or any other value ends paging
        // with pageIndex 1.
        if ("1".equals(hasNext)) {
            recyclerView.setNoMore(false);
            pageIndex = 2;
        } else {
            pageIndex = 1;
            recyclerView.setNoMore(true);
        }
    }

    private void initViews(View rootView) {
        recyclerView = (HomeRecyclerView) rootView.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 底部“更多”View
        View bottomView = DialogUtils.getMoreBottomViewWithLine(context, modelId, true);
        recyclerView.setFootView(bottomView);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
    }

    private void setupAdapter() {
        adapter = new HotPartyAdapter2(context);
        adapter.setSourceType("app_custom_list");
        // The type code is modelId plus "-1", for example "12-1"; the same string is the scroll
        // listener's title.
        adapter.setTypeCode(modelId + "-1");
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new SearchRefreshListener(this));
        adapter.setTypeCode(modelId + "-1");
        recyclerView.addOnScrollListener(new SearchScrollListener(this, modelId + "-1"));
        loadingLayout.setOnReloadListener(this::onLoadingRetry);
        // Only the fragment at curItem 0 loads here; the others load when updateData is called.
        if (curItem == 0 && firstLoad) {
            String content = CacheUtil.getString(context, "home_search_list_cache_new" + areaId + modelName, "");
            if (!HudongbaUtils.isNullOrEmpty(content)) {
                List<HotPartyEntity> parties = JSON.parseArray(content, HotPartyEntity.class);
                renderList(parties, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                requestFirstPage();
            }
        }
    }

    private void onLoadingRetry(View view) {
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        requestFirstPage();
    }

    /**
     * 点击首页tab时回到顶部并刷新
     */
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
     * 请求第一页的数据
     */
    public void requestFirstPage() {
        // Cleared before the request, so updateData's empty-adapter reload does not repeat once a
        // first request has been sent.
        firstLoad = false;
        pageIndex = 1;
        // All three requests share the same fixed arguments after areaId and differ only in page
        // and callback.
        new HotPartyListRequest().loadHotParties(pageIndex, modelId, areaId, "2", "-1", "0", "bx", "0", new HomeSearchCallback(this));
    }

    // 刷新
    final void refreshList() {
        pageIndex = 1;
        lastRefreshTime = System.currentTimeMillis();
        new HotPartyListRequest().loadHotParties(pageIndex, modelId, areaId, "2", "-1", "0", "bx", "0", new HomeSearchRetryCallback(this));
    }

    final void loadMore() {
        HotPartyListRequest request = new HotPartyListRequest();
        // Entries already shown are sent as excluded ids; pageIndex is sent as it stands.
        request.setExcludedIds(adapter.getInfoIds());
        request.loadHotParties(pageIndex, modelId, areaId, "2", "-1", "0", "bx", "0", new HomeSearchLoadMoreCallback(this));
    }
}
