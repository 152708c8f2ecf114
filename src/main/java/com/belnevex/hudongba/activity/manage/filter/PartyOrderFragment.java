/*
 * Shows the order list for one event and loads it page by page through BillListRequest2, sending
 * the event id, type, page number and status filter. Three methods issue requests, each with its
 * own callback: refreshData for a full load with layout swaps, loadFirstPage for pull-to-refresh,
 * and loadMore for the next page. Those callbacks write back page, lastType and refreshing and
 * call appendOrders, so these fields are state shared with them.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.service.BillListRequest2;
import app.api.service.result.entity.PartyOrderEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyOrderAdapter2;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.List;

/**
 * Ticket order
 */
public class PartyOrderFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Event ID
     */
    private String infoId;
    private String type;
    /**
     * Paging parameter
     */
    int page = 1;
    /**
     * Refreshed flag
     */
    private boolean firstLoad = true;
    /**
     * Read from the "curItem" argument; only 0 triggers a load when the views are built.
     */
    private int curItem = -1;
    /**
     * 0: Not refreshing, 1: Refreshing
     */
    int refreshing = 0;
    /**
     * Set together with refreshing by reloadWithFilter; OrderRefreshCallback measures its 800 ms
     * minimum refresh time from this value.
     */
    long lastRefreshTime = 0l;
    /**
     * "-1" is the status filter sent with every request until reloadWithFilter stores another.
     */
    private String statusFilter = "-1";

    RelativeLayout loadingLayout;// Loading
    RelativeLayout errorLayout;// Error
    RelativeLayout emptyLayout;// Empty
    XRecyclerView recyclerView;// Content list

    PartyOrderAdapter2 adapter;// List adapter
    Context context;
    /**
     * Last reply type from any callback; "0" makes loadMore stop without sending a request.
     */
    String lastType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept, so later calls reuse the built views and do not read the arguments
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_party_order_manager, null);
            context = getActivity();
            readArguments();
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_party_order_manager);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.pb_vote_details_loading)).getDrawable();
        rocketAnimation.start();
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        errorLayout.setOnClickListener(this);

        adapter = new PartyOrderAdapter2(context);
        adapter.setOnItemClickListener((v, pos, info) -> onOrderClick(v, pos, info));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new OrderListScrollListener(this));
        // Only curItem 0 loads immediately; any other value waits for refreshData or
        // reloadWithFilter.
        if (firstLoad && curItem == 0) {
            refreshData();
        }
    }

    private void onOrderClick(View v, int i, PartyOrderEntity info) {
        StatisticsUtils.onEvent("order_manager_orderDetails");
        if (!HudongbaUtils.isNullOrEmpty(info.ticketUrl)) {
            int requestCode = 10011;
            HudongbaUtils.openWebDetailsForResult(getActivity(), info.ticketUrl, "", requestCode);
        }
    }

    /**
     * Filter by status
     *
     * @param status
     */
    public void reloadWithFilter(String status) {
        // If the status is unchanged and items are listed, or the adapter does not exist yet, a
        // refresh animation runs with refreshing set to 1. Otherwise the new status is stored and
        // refreshData reloads. Example: filter "-1" with an empty list and "-1" again goes to
        // refreshData.
        if ((adapter == null || adapter.getItems().size() > 0) && statusFilter.equals(status)) {
            // Show refresh shimmer
            refreshing = 1;
            lastRefreshTime = System.currentTimeMillis();
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        } else {
            statusFilter = status;
            refreshData();
        }
    }

    final void loadFirstPage() {
        // Pull-to-refresh always asks for page 1; OrderRefreshCallback then sets page from the
        // reply type.
        page = 1;
        // Pull to refresh
        BillListRequest2 request = new BillListRequest2();
        OrderRefreshCallback callback = new OrderRefreshCallback(PartyOrderFragment.this);
        request.requestShopBillList(infoId, type, "" + page, statusFilter, callback);
    }

    /**
     * Replaces the list rather than appending to it; called from OrderRefreshCallback, either
     * directly or after its delay.
     */
    final void appendOrders(String type, List<PartyOrderEntity> orders) {
        adapter.setItems(orders);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        if ("1".equals(type)) {
            page++;
            recyclerView.setNoMore(false);
        } else {
            page = 1;
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Load next page of data
     */
    final void loadMore() {
        // A last type of "0" ends paging without a request; null or "1" requests the current page.
        if ("0".equals(lastType)) {
            // No more data
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        } else {
            BillListRequest2 request = new BillListRequest2();
            OrderLoadMoreCallback callback = new OrderLoadMoreCallback(PartyOrderFragment.this);
            request.requestShopBillList(infoId, type, "" + page, statusFilter, callback);
        }
    }

    private void readArguments() {
        // Arguments must be present; a missing "curItem" reads as 0 under Bundle.getInt, and that
        // triggers the first load.
        Bundle params = getArguments();
        infoId = params.getString("infoId");
        type = params.getString("type");
        curItem = params.getInt("curItem");
    }

    @Override
    public void onClick(View v) {
        refreshData();
    }

    /**
     * Refresh
     */
    public void refreshData() {
        // Resets to page 1; OrderInitCallback then shows the loading layout and replaces the list.
        page = 1;
        BillListRequest2 request = new BillListRequest2();
        OrderInitCallback callback = new OrderInitCallback(PartyOrderFragment.this);
        request.requestShopBillList(infoId, type, "" + page, statusFilter, callback);
    }
}
