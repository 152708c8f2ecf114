/*
 * Shows one page-by-page list of cloud party orders and reloads it when the filter changes. The
 * state and date-type filter comes from the fragment arguments or from updateFilter, and
 * loadOrders sends it with pageNum to CloudPartyService. Each callback then updates the shared
 * joinList, the adapter, the loading layout and the recycler's refresh and load-more indicators.
 * pageNum is shared state: a reload, a pull-refresh or a filter change sets it to 1, load-more
 * raises it, and a failed later page lowers it again. Tapping a row opens that order's detail page
 * by URL.
 */
package com.belnevex.hudongba.activity.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.config.ApiConfig;
import app.api.service.CloudPartyService;
import app.api.service.callback.ApiRequestCallback;
import app.api.service.result.entity.CloudPartyDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CloudPartyOrderAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CloudPartyOrderFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private LoadingLayout loadingLayout;
    private View emptyTextView;
    private XRecyclerView recyclerView;
    private View rootView;
    private View footerView;
    private CloudPartyOrderAdapter adapter;
    /**
     * Rows collected across pages; the same list object is handed to the adapter after every
     * successful load.
     */
    private List<CloudPartyDataEntity.JoinListBean> joinList;
    private String state = "";
    private String orderDateType = "";

    /**
     * Page to request next, counted from 1.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initListeners and initAdapter use the views found by initViews, so that must run first.
        // readArguments runs last because it may start a load that needs the adapter.
        context = getActivity();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_recylerview_loading, null);
        initViews(rootView);
        initListeners();
        initAdapter();
        readArguments(getArguments());
        return rootView;
    }

    private void initAdapter() {
        adapter = new CloudPartyOrderAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object object) {
                CloudPartyDataEntity.JoinListBean joinListBean = (CloudPartyDataEntity.JoinListBean) object;
                openDetail(v, position, joinListBean);
            }

            public void openDetail(View v, int position, CloudPartyDataEntity.JoinListBean joinListBean) {
                // The four fields of the tapped row are joined into the query string exactly as
                // their getters return them.
                String url = ApiConfig.wwwRealm + "/pages/liveOrderDetail?orderNum=" + joinListBean.getOrderNum() + "&tradeNum=" + joinListBean.getTradeNum() + "&promotionId36=" + joinListBean.getPromotionId36() + "&joinId=" + joinListBean.getJoinId();
                CommonUtils.openUrl(context, url, "");

            }
        });
    }

    private void readArguments(Bundle arguments) {
        // joinList is created only here, and handleOrders needs it. So a load must not finish
        // before onCreateView has reached this call.
        if (joinList == null) {
            joinList = new ArrayList<>();
        }
        // Bundle.getString returns null for a missing key, so either filter value may be null
        // here. The method also needs getArguments() to be non-null.
        state = arguments.getString("state");
        orderDateType = arguments.getString("orderDateType");
        // When isLoad is false, nothing is fetched until a reload, a refresh or updateFilter.
        if (arguments.getBoolean("isLoad")) {
            loadOrders();
        }
    }


    private void initViews(View view) {
        loadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        loadingLayout.setCustomEmptyLayout(R.layout.layout_party_order_empty);

        emptyTextView = loadingLayout.getCustomEmptyView().findViewById(R.id.tv_empty_text);
        emptyTextView.setVisibility(View.GONE);

        recyclerView = (XRecyclerView) view.findViewById(R.id.recyler_view);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initListeners() {
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                pageNum = 1;
                loadOrders();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                loadOrders();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void loadOrders() {
        new CloudPartyService().requestOrders(pageNum, state, orderDateType, new ApiRequestCallback() {

            @Override
            public void onComplete(Object obj) {
                String str = (String) obj;
                handleOrders(str);
            }

            @Override
            public void onBeginConnect() {
                // Only a first-page request changes the loading layout when it starts, so rows
                // already shown stay visible during load-more.
                if (loadingLayout != null && pageNum == 1) {
                    loadingLayout.setState(4);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (loadingLayout != null) {
                    loadingLayout.setState(2);
                }
                // This undoes the increment from onLoadMore. If page 3 fails, pageNum goes back to
                // 2, and the next load-more asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both completion calls are made because the failed request may have come from
                // either pull-refresh or load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String text) {
                if (loadingLayout != null) {
                    loadingLayout.setState(3);
                }
                if (pageNum > 1) {
                    pageNum--;
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }

            public void handleOrders(String str) {
                super.onComplete(str);
                Gson gson = new Gson();
                CloudPartyDataEntity cloudPartyDataEntity = gson.fromJson(str, CloudPartyDataEntity.class);
                // Page 1 replaces the whole list and later pages append. For example, 10 rows plus
                // a page 2 of 10 rows gives 20, while a refresh that returns 10 leaves 10.
                if (pageNum == 1) {
                    joinList.clear();
                    joinList.addAll(cloudPartyDataEntity.getJoinList());
                } else {
                    joinList.addAll(cloudPartyDataEntity.getJoinList());
                }
                adapter.setData(joinList);
                // The layout is set to 0 when rows exist and to 1 when the list is empty.
                if (joinList.size() > 0) {
                    loadingLayout.setState(0);
                } else {
                    loadingLayout.setState(1);
                }

                recyclerView.notifyDataChanged();
                recyclerView.refreshComplete();
                // Only the exact string "0" turns load-more off; any other value leaves it on.
                if (cloudPartyDataEntity.getHasNextPage().equals("0")) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                }
            }

        });
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void updateFilter(String state, String orderDateType) {
        this.state = state;
        this.orderDateType = orderDateType;
        LogUtil.printLog("CloudPartyOrder", "state=" + this.state + "orderDateType=" + orderDateType);
        // When rows are already shown, this scrolls to the top first. In every case the first page
        // is loaded again with the new filter.
        pageNum = 1;
        if (adapter != null && adapter.getData().size() > 0) {
            recyclerView.scrollToPosition(0);
            loadOrders();
        } else {
            loadOrders();
        }
    }
}
