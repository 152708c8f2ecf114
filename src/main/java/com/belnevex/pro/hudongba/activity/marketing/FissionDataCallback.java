/*
 * Receives one page of the FissionDataActivity join list and updates the screen. The page number,
 * sort type and keyword are fixed when the callback is built, so each reply is judged by the
 * values of its own request. Page 1 replaces the activity's joinList and later pages append to it.
 * The whole list is then handed to the adapter, and a hasNextPage of "0" turns off further
 * loading. Errors stop the recycler's refresh and load-more indicators and hide the filter and
 * export views.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.FissionDataBean;

class FissionDataCallback extends ResultCallbackAdapter<String> {
    final int pageIndex;
    final String sortType;
    final String keyword;
    final FissionDataActivity activity;

    FissionDataCallback(FissionDataActivity activity, int pageIndex, String sortType, String keyword) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.sortType = sortType;
        this.keyword = keyword;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        // Data errors set loading state 2 and network errors state 3; both otherwise clean up the
        // recycler and views in the same way.
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
        activity.filterLayout.setVisibility(View.GONE);
        activity.exportView.setVisibility(View.GONE);

    }

    @Override
    public void onNetError(String errTitle) {
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
        activity.filterLayout.setVisibility(View.GONE);
        activity.exportView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String result) {
        handleFissionData(result);
    }

    public void handleFissionData(String result) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        Gson gson = new Gson();
        FissionDataBean joinDetailBean = gson.fromJson(result, FissionDataBean.class);
        if (pageIndex == 1) {
            activity.joinList.clear();
            activity.joinList.addAll(joinDetailBean.getJoinList());
        } else {
            activity.joinList.addAll(joinDetailBean.getJoinList());
        }

        if (activity.joinList.size() == 0) {
            // sortType "-1" with an empty keyword means no filter was applied, so an empty result
            // hides the filter bar. Otherwise the bar stays and the no-match text is shown.
            // Example: sortType "1", keyword "" and zero rows take the second branch.
            if (sortType.equals("-1") && keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                activity.loadingLayout.setEmptyText("暂无人参与");
                activity.filterLayout.setVisibility(View.GONE);

            } else {
                activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
            }

            activity.loadingLayout.setState(1);
            activity.exportView.setVisibility(View.GONE);

        } else {
            activity.loadingLayout.setState(0);
            activity.exportView.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);

        }

        activity.dataAdapter.setItems(activity.joinList);


        // Any hasNextPage value other than "0" leaves load-more enabled.
        if (joinDetailBean.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }

    }

    @Override
    public void onBeginConnect() {
    }
}
