/*
 * Shows a paged list of one promotion's distributors and opens a distributor's commission detail
 * when a row is tapped. onCreateView takes the promotion id from the arguments, builds the views
 * in initViews and loads page 1. Refresh, reload and load-more all call loadMembers. Its callback
 * folds each page into members, passes that list to the adapter, and updates the loading layout
 * and the end-of-list flag. pageNum is the state that links the load-more listener to the
 * callback.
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
import com.belnevex.pro.hudongba.adapter.DistributionUsersAdapter;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;
import com.belnevex.pro.hudongba.request.PromotionPageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销管理：分销员
 * <br/>
 * The promotion's distributors (promotionId36 argument), loaded page by page as
 * DistributionUsersDataActivity loads them; tapping one opens their CommissionDetailActivity.
 */
public class MemberListFragment extends BaseFragment {

    private View rootView;
    private XRecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private DistributionUsersAdapter adapter;
    /**
     * Every row loaded so far across pages; the adapter receives this same list object after each
     * successful load.
     */
    private final List<DistributionUsersBean.RetailUserListBean> members = new ArrayList<>();
    /**
     * Empty when no arguments were given; that empty id is then used for the request and the
     * detail extras.
     */
    private String promotionId = "";
    /**
     * Page of the last successful load. A failed request leaves it alone, so load-more retries the
     * page it missed.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            promotionId = bundle.getString("promotionId36", "");
        }
        // The views must exist before loadMembers runs, since its callback touches recyclerView,
        // adapter and loadingLayout.
        initViews();
        loadMembers(1);
        return rootView;
    }

    private void initViews() {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        // Set before the first load, and set again by the reload listener before it restarts from
        // page 1.
        loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setState(4);
            loadMembers(1);
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DistributionUsersAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                loadMembers(1);
            }

            @Override
            public void onLoadMore() {
                // Example: after pages 1 to 3 have loaded, pageNum is 3 and this requests page 4.
                loadMembers(pageNum + 1);
            }
        });
        adapter.setOnItemClickListener((view, position, data) -> {
            // The listener hands the row over as a plain object; it is cast to the bean type the
            // adapter is filled with.
            DistributionUsersBean.RetailUserListBean member = (DistributionUsersBean.RetailUserListBean) data;
            Intent intent = new Intent(getActivity(), CommissionDetailActivity.class);
            intent.putExtra("promotionId36", promotionId);
            // The same extra key the commission table uses, here filled from getRetailUserId, so
            // the detail screen reads one key from both lists.
            intent.putExtra("retailUserId36", member.getRetailUserId());
            startActivity(intent);
        });
    }

    private void loadMembers(final int page) {
        new PromotionPageRequest().requestPromotionPage(promotionId, page, "", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String result) {
                // The callback does not know which gesture started it, so both the refresh and the
                // load-more indicators are stopped.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // A null bean is shown with state 2 and leaves members and pageNum as they were.
                DistributionUsersBean bean = new Gson().fromJson(result, DistributionUsersBean.class);
                if (bean == null) {
                    loadingLayout.setState(2);
                    return;
                }
                // Page 1 replaces the rows, a later page is added after them.
                pageNum = page;
                if (page == 1) {
                    members.clear();
                }
                // A page with no user list still counts as loaded; page 1 then leaves the list
                // empty.
                if (bean.getRetailUserList() != null) {
                    members.addAll(bean.getRetailUserList());
                }
                adapter.setItems(members);
                // Judged on all rows kept, so an empty later page does not replace earlier rows
                // with the empty view.
                if (members.isEmpty()) {
                    loadingLayout.setEmptyImage(R.drawable.empty2);
                    loadingLayout.setEmptyText("暂无分销员");
                    loadingLayout.setState(1);
                } else {
                    loadingLayout.setState(0);
                }
                // Load-more stops only on the string "0"; any other or missing value keeps it on.
                recyclerView.setNoMore("0".equals(bean.getHasNextPage()));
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
