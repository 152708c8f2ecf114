/*
 * Consumes one page of the participant list for LuckDrawDataActivity. The reply is parsed with
 * Gson into SignUpDataBean. Page 1 replaces the activity's joinList while later pages append, and
 * the adapter, loading layout, filter bar, export button and no-more flag are then set from the
 * merged list. On a data or network error, the recycler's pull indicators are ended, the filter
 * bar and export button are hidden, and the loading layout is set to state 2 or 3 respectively.
 * The page, filter and keyword are captured per request, so each reply is read with the parameters
 * that produced it.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

class JoinListCallback extends ResultCallbackAdapter {
    final LuckDrawDataActivity activity;
    /**
     * A pageIndex of 1 marks a fresh query. A typeFilter of "-1" together with an empty keyword is
     * treated as the unfiltered case.
     */
    final int pageIndex;
    final String typeFilter;
    final String keyword;

    JoinListCallback(LuckDrawDataActivity activity, int pageIndex, String typeFilter, String keyword) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.typeFilter = typeFilter;
        this.keyword = keyword;
    }

    @Override
    public void onComplete(Object o) {
        handleJoinList((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // 异常结束上拉、下拉
        this.activity.recyclerView.reset();
        this.activity.recyclerView.refreshComplete();
        this.activity.recyclerView.loadMoreComplete();
        this.activity.loadingLayout.setState(2);
        this.activity.filterLayout.setVisibility(View.GONE);
        activity.exportButton.setVisibility(View.GONE);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String s) {
        // 异常结束上拉、下拉
        this.activity.recyclerView.reset();
        this.activity.recyclerView.refreshComplete();
        this.activity.recyclerView.loadMoreComplete();

        activity.loadingLayout.setState(3);
        activity.filterLayout.setVisibility(View.GONE);
        activity.exportButton.setVisibility(View.GONE);
    }

    public void handleJoinList(String result){
        LogUtils.log(LuckDrawDataActivity.TAG, result);

        // 结束上拉、下拉
        this.activity.recyclerView.refreshComplete();
        this.activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        SignUpDataBean bean = gson.fromJson(result, SignUpDataBean.class);
        // With 20 rows shown, page 1 returning 5 rows leaves 5, while page 2 returning 5 rows
        // leaves 25.
        if (pageIndex == 1) {
            this.activity.joinList.clear();
            this.activity.joinList.addAll(bean.getJoinList());
        } else {
            this.activity.joinList.addAll(bean.getJoinList());
        }
        if (this.activity.joinList.size() == 0) {
            // An empty unfiltered result shows the nobody-joined image and text and hides the
            // filter bar. An empty result under any filter or keyword shows the no-match text and
            // leaves the filter bar as it was, so the user can change the filter.
            if (this.typeFilter.equals("-1") && this.keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                activity.loadingLayout.setEmptyText("暂无人参与");
                this.activity.filterLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
            }

            this.activity.loadingLayout.setState(1);
            activity.exportButton.setVisibility(View.GONE);
        } else {
            this.activity.loadingLayout.setState(0);
            activity.exportButton.setVisibility(View.VISIBLE);
            this.activity.filterLayout.setVisibility(View.VISIBLE);
        }
        // 设置数据
        this.activity.signUpAdapter.setItems(this.activity.joinList);

        // Only the string "0" ends paging; any other value keeps load-more enabled.
        if (bean.getHasNextPage().equals("0")) {
            // 显示全部加载完成
            this.activity.recyclerView.setNoMore(true);
        } else {
            this.activity.recyclerView.setNoMore(false);
        }
    }
}
