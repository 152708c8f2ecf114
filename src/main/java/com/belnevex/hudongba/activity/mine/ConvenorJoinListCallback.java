/*
 * Applies one page of the convenor join list to the screen. Page 1 replaces the activity's
 * joinList and later pages append to it. The merged list is shown through joinAdapter, and the
 * loading layout and the two extra layouts are set from whether the list is empty and whether a
 * filter is active. The recycler's no-more flag follows hasNextPage.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.ConvenorJoinListEntity;

/**
 * 报名列表回调接口
 */
class ConvenorJoinListCallback extends ResultCallbackAdapter {
    final ConvenorJoinListActivity activity;  //UI界面
    final int page; //页码

    ConvenorJoinListCallback(ConvenorJoinListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete(Object json) {
        handleJoinList((String) json);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        // All three recycler calls run on error so neither pull-to-refresh nor load-more stays
        // spinning; data errors then use loading state 2 and network errors state 3, and both hide
        // the two layouts.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
        activity.screenLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
        activity.screenLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
    }

    public void handleJoinList(String json) {
        super.onComplete(json);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        ConvenorJoinListEntity convenorJoinListEntity = gson.fromJson(json, ConvenorJoinListEntity.class);

        // For example, page 1 with 10 rows gives a list of 10, and a following page 2 with 5 rows
        // gives 15; a later page 1 discards all earlier rows.
        if (page == 1) {
            activity.joinList.clear();
            activity.joinList.addAll(convenorJoinListEntity.getJoinList());
        } else {
            activity.joinList.addAll(convenorJoinListEntity.getJoinList());
        }
        if (activity.joinList.size() == 0) {
            // An empty result with statusFilter "-1" and an empty keyword gets the plain no-data
            // message and hidden layouts. An empty result under any other filter or keyword keeps
            // screenLayout and noDataLayout visible and shows the no-match message.
            if (activity.statusFilter.equals("-1") && activity.keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                activity.loadingLayout.setEmptyText("暂时没有报名数据");
                activity.screenLayout.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
                activity.screenLayout.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            activity.loadingLayout.setState(1);
        } else {
            activity.loadingLayout.setState(0);
            activity.screenLayout.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
        activity.joinAdapter.setItems(activity.joinList);
        // A hasNextPage of "0" ends paging; any other value keeps load-more enabled.
        if (convenorJoinListEntity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }

}
