/*
 * Shows a paged list of parties from HotPartyListRequest for the current channel id and model id,
 * with pull-to-refresh and load-more. Each successful non-empty first page is cached as JSON in
 * PrefUtils under a key built from the channel id and model name. That cache is bound first and
 * then a refresh is started, or the first page is fetched when there is no cache. pageNo holds the
 * page that the next load-more will request, and first-page responses for a channel that has since
 * changed are dropped.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SeachResultForApiAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.request.HotPartyListRequest;

import java.util.List;

public class HomeSearchFragment extends BaseFragment {

    private Context activity;
    private View rootView;
    private String modelId;
    private SeachResultForApiAdapter adapter;
    private LoadingLayout loadingLayout;
    private HomeRecyclerView recyclerView;
    /**
     * Used only to delay the end of the first refresh.
     */
    private Handler handler = new Handler();
    /**
     * Page number sent by the next loadMore. It is set to 2 when a response reports more pages and
     * is advanced by each successful load-more.
     */
    private int pageNo;
    /**
     * Stays -1 unless set from the arguments; only item 0 loads during view creation.
     */
    private int curItem = -1;
    private String modelName = "";
    private boolean firstLoad = true;
    private String areaId = "";
    private String areaName = "";
    /**
     * Stays 0 until the first refresh response arrives, and only in that state is the refresh
     * indicator held for a minimum of 1000 ms.
     */
    private int loadedOnce = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set at the start of each refresh for the minimum-duration arithmetic.
     */
    long requestStartTime = 0;

    /**
     * The view and the adapter are built once and kept in rootView, and re-creation reuses them.
     * When the saved channel id (default "201") differs from areaId on re-creation, the loading
     * state (4) is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        Bundle data = getArguments();
        if (data != null) {
            curItem = data.getInt("curItem");
            modelId = data.getString("model_id");
            areaId = data.getString("areaId");
            areaName = data.getString("areaName");
            modelName = data.getString("model_name");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_search, null);
            initViews(rootView);
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            initAdapter();
        } else if (!PrefUtils.getString(getActivity(), "app_channel_id", "201").equals(areaId)) {
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
        }
        registerHomeKeyListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResume();
    }

    /**
     * Acts when the id or name has changed, or when the list is empty and nothing has loaded yet.
     * A cache hit is bound and followed by recyclerView.refresh(); otherwise loadFirstPage fetches
     * the list directly.
     */
    @Override
    public void updateData(String id, String nm) {
        if (!isAdded())
            return;

        if (!id.equals(this.areaId) || !nm.equals(this.areaName) || (adapter.getData().size() <= 0 && firstLoad)) {
            this.areaId = id;
            // The cache key joins the prefix, the channel id and the model name: channel "201" and
            // model "abc" give "home_search_list_cache_new201abc".
            String result = PrefUtils.getString(activity, "home_search_list_cache_new" + id + modelName, "");
            if (!CommonUtils.isEmpty(result)) {
                List<HotPartyEntity> cacheEntities = JSON.parseArray(result, HotPartyEntity.class);
                bindList(cacheEntities, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                loadFirstPage();
            }

            this.areaName = nm;
        }
    }

    /**
     * An empty list switches to the error state without clearing the adapter. An isLastPage of "1"
     * enables load-more starting at page 2; any other value, including the "0" passed for cached
     * data, disables it.
     */
    private void bindList(List<HotPartyEntity> list, String isLastPage) {
        if (list.size() > 0) {
            adapter.setData(list);
            loadingLayout.setState(0);
        } else {
            loadingLayout.setState(3);
        }
        if ("1".equals(isLastPage)) {
            recyclerView.setNoMore(false);
            pageNo = 2;
        } else {
            pageNo = 1;
            recyclerView.setNoMore(true);
        }
    }


    private void initViews(View root) {
        recyclerView = (HomeRecyclerView) root.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setFootView(DialogUtils.getMoreBottomViewWithLine(activity, modelId, true));
        loadingLayout = (LoadingLayout) root.findViewById(R.id.layout_loading);
    }

    /**
     * Must run after initViews, because it reads the header count and attaches listeners to the
     * views found there. When this is the first tab and nothing has been bound, it performs the
     * same cache-or-fetch step as updateData, using the areaId from the arguments.
     */
    private void initAdapter() {
        adapter = new SeachResultForApiAdapter(activity);
        adapter.setKeyword("app_custom_list");
        adapter.setSourceType(modelId + "-1");
        adapter.setOffset(recyclerView.getHeaderCount());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.setSourceType(modelId + "-1");
        recyclerView.addOnScrollListener(new ChannelScrollListener(modelId+"-1") {
        });
        loadingLayout.setOnReloadListener(v -> onRetry(v));

        if (curItem == 0 && firstLoad) {
            String result = PrefUtils.getString(activity, "home_search_list_cache_new" + areaId + modelName, "");
            if (!CommonUtils.isEmpty(result)) {
                List<HotPartyEntity> cacheEntities = JSON.parseArray(result, HotPartyEntity.class);
                bindList(cacheEntities, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                loadFirstPage();
            }
        }
    }

    private void onRetry(View v) {
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadFirstPage();
    }

    /**
     * Home-key handling scrolls to the top and then starts a refresh.
     */
    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        scrollToHead();
        recyclerView.refresh();
    }

    @Override
    public void scrollToHead() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Clears firstLoad before the request, so the empty-list condition in updateData no longer
     * applies. reqAreaId captures the channel at request time, and a response that arrives after
     * areaId has changed is ignored, leaving the loading state as it was.
     */
    public void loadFirstPage() {
        firstLoad = false;
        pageNo = 1;
        final String reqAreaId = areaId;
        new HotPartyListRequest().loadHotParties(pageNo, modelId, areaId, "2", "-1", "0", "bx", "0", new HotPartyCallback() {
            @Override
            public void onComplete() {
                if (recyclerView != null)
                    recyclerView.scrollToPosition(0);
            }

            @Override
            public void onNetError(String message) {
                loadingLayout.setState(3);
            }

            @Override
            public void onDataError(ResultErrorEntity mResultErrorEntity) {
                loadingLayout.setState(3);
            }

            @Override
            public void onHotParties(List<HotPartyEntity> mPartyEntities, String isLastPage) {
                if (!TextUtils.equals(reqAreaId, areaId))
                    return;
                // The adapter is replaced even by an empty list, but only a non-empty page is
                // cached, so an empty response never overwrites an earlier cache.
                adapter.setData(mPartyEntities);
                if (mPartyEntities.size() > 0) {
                    PrefUtils.putString(activity, "home_search_list_cache_new" + areaId + modelName, JSON.toJSONString(mPartyEntities));
                    loadingLayout.setState(0);
                } else {
                    loadingLayout.setState(3);
                }
                if ("1".equals(isLastPage)) {
                    pageNo = 2;
                    recyclerView.setNoMore(false);
                } else {
                    pageNo = 1;
                    recyclerView.setNoMore(true);
                }
            }
        });
    }

    /**
     * Pull-to-refresh reload of page 1. On the first refresh only, both the data-error path and
     * the success path keep the refresh indicator open for at least 1000 ms: a response after 400
     * ms posts the close 600 ms later. onNetError closes the indicator at once and shows no toast.
     */
    private void refreshData() {
        pageNo = 1;
        requestStartTime = System.currentTimeMillis();
        final String reqAreaId = areaId;
        new HotPartyListRequest().loadHotParties(pageNo, modelId, areaId, "2", "-1", "0", "bx", "0", new HotPartyCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError(String message) {
                recyclerView.refreshComplete();
            }

            @Override
            public void onDataError(ResultErrorEntity mResultErrorEntity) {
                long delayTime = 1000 - (System.currentTimeMillis() - requestStartTime);
                if (loadedOnce == 0 && delayTime > 0) {
                    handler.postDelayed(() -> showNetError(), delayTime);
                } else {
                    recyclerView.refreshComplete();
                    showToast("网络不给力", Toast.LENGTH_SHORT);
                }
                loadedOnce = 1;
            }

            private void showNetError() {
                recyclerView.refreshComplete();
                showToast("网络不给力", Toast.LENGTH_SHORT);
            }

            @Override
            public void onHotParties(List<HotPartyEntity> mPartyEntities, String isLastPage) {
                // A stale response still closes the refresh indicator before it is dropped.
                if (!TextUtils.equals(reqAreaId, areaId)) {
                    recyclerView.refreshComplete();
                    return;
                }
                adapter.setData(mPartyEntities);
                if (mPartyEntities.size() > 0) {
                    PrefUtils.putString(activity, "home_search_list_cache_new" + areaId + modelName, JSON.toJSONString(mPartyEntities));
                    long delayTime = 1000 - (System.currentTimeMillis() - requestStartTime);
                    if (loadedOnce == 0 && delayTime > 0) {
                        handler.postDelayed(() -> showResult(isLastPage), delayTime);
                    } else {
                        recyclerView.refreshComplete();
                        loadingLayout.setState(0);
                    }
                } else {
                    recyclerView.refreshComplete();
                    loadingLayout.setState(3);
                }
                if ("1".equals(isLastPage)) {
                    pageNo = 2;
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                    pageNo = 1;
                }
                loadedOnce = 1;
            }

            private void showResult(String isLastPage) {
                recyclerView.refreshComplete();
                loadingLayout.setState(0);
                if ("1".equals(isLastPage)) {
                    pageNo = 2;
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                    pageNo = 1;
                }
            }
        });
    }

    /**
     * Excludes the ids already in the adapter and requests pageNo. Here an isLastPage of "0" ends
     * paging, and any other value keeps load-more enabled and advances pageNo, for example from 2
     * to 3. A failure puts the footer in its error state without changing pageNo, so the next
     * attempt asks for the same page.
     */
    private void loadMore() {
        HotPartyListRequest mDiscountApi = new HotPartyListRequest();
        mDiscountApi.setExcludedIds(adapter.getPartyIds());
        mDiscountApi.loadHotParties(pageNo, modelId, areaId, "2", "-1", "0", "bx", "0", new HotPartyCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(String message) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }

            @Override
            public void onDataError(ResultErrorEntity mResultErrorEntity) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }

            @Override
            public void onHotParties(List<HotPartyEntity> mPartyEntities, String isLastPage) {
                if (mPartyEntities.size() > 0)
                    adapter.appendData(mPartyEntities);
                recyclerView.loadMoreComplete();
                if ("0".equals(isLastPage)) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                    pageNo++;
                }
            }
        });
    }

}
