/*
 * Shows a paged, filterable list of cloud party orders. onCreateView inflates the layout, wires
 * the loading layout and recycler view, attaches the reload and paging listeners and the adapter,
 * then reads the state and orderDateType filters from its arguments and loads only if "isLoad" is
 * true. loadData sends pageNum and both filters to PageStateListRequest with a
 * PartyOrderListCallback, which fills orderList and updates the views. The paging and reload
 * listeners change pageNum before calling loadData again, and setFilter lets the host change the
 * filters later.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.PageStateListRequest;
import app.api.service.result.entity.CloudPartyDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CloudOrderAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CloudPartyOrderFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;//父布局
    private View footerView;//FooterView
    Context context;

    LoadingLayout loadingLayout;//全局加载layout
    XRecyclerView recyclerView;
    CloudOrderAdapter adapter;
    /**
     * Shared with PartyOrderListCallback, which replaces its contents on page 1 and appends
     * otherwise. It is created in loadArguments before any load.
     */
    List<CloudPartyDataEntity.JoinListBean> orderList;//列表数据源
    private View emptyTextView;

    private String state = "";//订单状态
    private String orderDateType = "";
    /**
     * Starts at 1 and is rewritten by the paging and reload listeners. The callback reads it to
     * choose between replacing and appending.
     */
    int pageNum = 1;      //当前页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        // The layout is inflated with a null parent, so inflate does not apply the root's layout
        // params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_recylerview_loading, null);
        // The order matters: initLoadingLayout finds the views that the listeners and the adapter
        // attach to, and loadArguments runs last because loadData needs all of them.
        initLoadingLayout(rootView);
        initListeners();
        initAdapter();

        loadArguments(getArguments());//得到上个页面的数据


        return rootView;
    }

    private void initAdapter() {
        adapter = new CloudOrderAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderItemClickListener(this));
    }

    private void loadArguments(Bundle args) {

        // The list is created only once, so a repeated onCreateView keeps the orders already held.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }

        // args must be non-null. A missing "state" or "orderDateType" key leaves that filter null,
        // and a missing "isLoad" gives false, so nothing loads.
        state = args.getString("state");
        orderDateType = args.getString("orderDateType");
        boolean load = args.getBoolean("isLoad");
        if (load)//默认加载
            loadData();
    }

    private void initLoadingLayout(View view) {
        loadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        loadingLayout.setCustomEmptyLayout(R.layout.layout_party_order_empty);
        // The custom empty layout's text view is hidden, so only the rest of that layout shows
        // when the list is empty.
        emptyTextView = loadingLayout.getCustomEmptyView().findViewById(R.id.tv_empty_text);
        emptyTextView.setVisibility(View.GONE);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyler_view);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    //事件监听
    private void initListeners() {
        loadingLayout.setOnReloadListener(new PartyOrderReloadListener(this));

        recyclerView.setLoadingListener(new PartyOrderPagingListener(this));
    }


    //数据加载
    final void loadData() {
        //联网请求最新列表数据
        PageStateListRequest pageStateListRequest = new PageStateListRequest();
        // Each call builds a new request and a new callback, and the current pageNum, state and
        // orderDateType are read at call time.
        pageStateListRequest.requestPageStateList(pageNum, state, orderDateType, new PartyOrderListCallback(this));

    }

    //添加footerView
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setFilter(String state, String orderDateType) {
        this.state = state;
        this.orderDateType = orderDateType;
        LogUtils.d("sampledev", "state=" + this.state + "orderDateType=" + this.orderDateType);
        // When the adapter already holds orders, the recycler's refresh is started. Otherwise
        // loadData runs at once with the current pageNum.
        if (adapter != null && adapter.getItems().size() > 0) {
            recyclerView.refresh();
        } else {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
    }


}
