/*
 * Shows a paged list of one promotion's distributors with their commissions, and opens a detail
 * screen for a tapped row. onCreateView reads the promotion id from the arguments, wires the views
 * in initViews and requests page 1. Pull-to-refresh, the reload button and load-more all go
 * through loadCommissions. Its callback merges the page into retailUsers, hands that list to the
 * adapter, and sets the loading layout and the no-more flag. pageNum is shared between the
 * load-more listener and that callback.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.CommissionDetailActivity;
import com.belnevex.pro.hudongba.adapter.CommissionListAdapter;
import com.belnevex.pro.hudongba.entity.CommissionListEntity;
import com.belnevex.pro.hudongba.request.CommissionListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销管理：分佣表
 * <br/>
 * One row per distributor of the promotion (promotionId36 argument) with the commission of each
 * level; the row's detail link opens that distributor's CommissionDetailActivity.
 */
public class CommissionTableFragment extends BaseFragment {

    private View rootView;
    private XRecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private CommissionListAdapter adapter;
    /**
     * Rows of every page loaded so far, in page order; the adapter is given this same list object
     * after each successful load.
     */
    private final List<CommissionListEntity.RetailUserListBean> retailUsers = new ArrayList<>();
    /**
     * Stays empty when the fragment has no arguments, and is then passed as is to the request and
     * to the detail screen.
     */
    private String promotionId = "";
    /**
     * Last page that loaded successfully. Only the success callback moves it, so a failed
     * load-more asks for the same next page again.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commission_table, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            promotionId = bundle.getString("promotionId36", "");
        }
        // initViews must run before the first load, because the callback uses recyclerView,
        // adapter and loadingLayout.
        initViews();
        loadCommissions(1);
        return rootView;
    }

    private void initViews() {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        // Set before the first request goes out; the reload listener sets the same state again
        // before retrying from page 1.
        loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setState(4);
            loadCommissions(1);
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommissionListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                loadCommissions(1);
            }

            @Override
            public void onLoadMore() {
                // Example: with pages 1 and 2 shown, pageNum is 2 and this asks for page 3.
                loadCommissions(pageNum + 1);
            }
        });
        // 查看分销员的分销详情
        adapter.setOnItemClickListener((View view, int position, CommissionListEntity.RetailUserListBean item) -> {
            // The detail screen gets the promotion id and the row's user id under the keys
            // promotionId36 and retailUserId36.
            Intent intent = new Intent(getActivity(), CommissionDetailActivity.class);
            intent.putExtra("promotionId36", promotionId);
            intent.putExtra("retailUserId36", item.getUserId36());
            startActivity(intent);
        });
    }

    private void loadCommissions(final int page) {
        new CommissionListRequest().loadCommissionList(promotionId, page, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String result) {
                // One callback serves both pull-refresh and load-more, so both indicators are
                // stopped whichever gesture started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // A null entity is shown with state 2, like a data error, and leaves the rows and
                // pageNum unchanged.
                CommissionListEntity entity = new Gson().fromJson(result, CommissionListEntity.class);
                if (entity == null) {
                    loadingLayout.setState(2);
                    return;
                }
                // Page 1 replaces the rows, a later page is added after them.
                pageNum = page;
                if (page == 1) {
                    retailUsers.clear();
                }
                // A page without a user list still counts as loaded: on page 1 the list then ends
                // up empty.
                if (entity.getRetailUserList() != null) {
                    retailUsers.addAll(entity.getRetailUserList());
                }
                adapter.setData(retailUsers);
                // Emptiness is judged on all the rows kept, not on this page, so an empty later
                // page keeps the earlier rows on screen.
                if (retailUsers.isEmpty()) {
                    loadingLayout.setEmptyImage(R.drawable.empty2);
                    loadingLayout.setEmptyText("暂无分佣记录");
                    loadingLayout.setState(1);
                } else {
                    loadingLayout.setState(0);
                }
                // Only the exact string "0" stops load-more; a missing or other flag leaves it
                // enabled.
                recyclerView.setNoMore("0".equals(entity.getHasNextPage()));
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                loadingLayout.setState(2);
            }

            @Override
            public void onNetError(String error) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                loadingLayout.setState(3);
            }
        });
    }
}
