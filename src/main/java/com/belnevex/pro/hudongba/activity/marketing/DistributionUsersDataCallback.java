/*
 * Handles the response for one page request of the distribution users list and keeps the page
 * number and keyword that request used. Both error callbacks reset the list and stop its refresh
 * and load-more indicators. They set the loading layout to state 3 for a network error or state 2
 * for a data error, and they hide the export, tag and search areas. A data error also shows the
 * error dialog. onUsersLoaded parses the JSON with Gson, replaces or extends the shared users
 * list, and picks the empty or filled layout. It then gives the list to the adapter and sets the
 * no-more flag from hasNextPage.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;

class DistributionUsersDataCallback extends ResultCallbackAdapter {

    final DistributionUsersDataActivity activity;
    final int pageIndex;
    final String keyword;

    DistributionUsersDataCallback(DistributionUsersDataActivity activity, int pageIndex, String keyword) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object answer) {
        onUsersLoaded((String) answer);
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
        activity.exportButton.setVisibility(View.GONE);
        activity.tagLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.showErrorDialog(entity);
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
        activity.exportButton.setVisibility(View.GONE);
        activity.tagLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
    }

    public void onUsersLoaded(String s1) {
        LogUtils.log(DistributionUsersDataActivity.TAG, s1);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        DistributionUsersBean bean = new Gson().fromJson(s1,
                DistributionUsersBean.class);

        // Page 1 is a fresh load, so the old rows are cleared first. Later pages append; for
        // example, page 2 with 10 rows on top of 10 existing rows gives 20.
        if (pageIndex == 1) {
            activity.users.clear();
            activity.users.addAll(bean.getRetailUserList());
        } else {
            activity.users.addAll(bean.getRetailUserList());
        }
        if (activity.users.size() == 0) {
            // Empty state differs for a plain list and a search without results
            if (keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                activity.loadingLayout.setEmptyText("暂无人参与");
            } else {
                activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
            }

            activity.loadingLayout.setState(1);
            activity.exportButton.setVisibility(View.GONE);
            activity.tagLayout.setVisibility(View.GONE);
            // After an empty search the search bar stays visible so the keyword can be changed.
            // After an empty plain list it is hidden.
            if (HudongbaUtils.isNotBlank(keyword)) {
                activity.searchLayout.setVisibility(View.VISIBLE);
            } else {
                activity.searchLayout.setVisibility(View.GONE);
            }
        } else {
            activity.loadingLayout.setState(0);
            activity.exportButton.setVisibility(View.VISIBLE);
            activity.tagLayout.setVisibility(View.VISIBLE);
            activity.searchLayout.setVisibility(View.VISIBLE);
        }
        activity.adapter.setItems(activity.users);

        // Only the exact string "0" turns load-more off. Any other value keeps it enabled.
        if (bean.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
