/*
 * Network callback for the fission tab of the partner search screen: it parses the join list,
 * fills the activity's shared fissionList and adapter, and decides which recycler is visible. A
 * refreshMode of 1 means a first-page load, which replaces the list; any other value appends a
 * further page. Both error paths stop the fission recycler's refresh and load-more indicators so
 * the user can pull again.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

/**
 * 裂变回调
 */
class FissionListCallback extends ResultCallbackAdapter {
    final int refreshMode;
    final SearchPartnerActivity activity;
    FissionListCallback(final SearchPartnerActivity activity ,
    final int refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onComplete(Object responseInfo) {
        handleJoinList((String) responseInfo);
    }

    @Override
    public void onBeginConnect() {
        if (refreshMode == 1) {
            //只有加载第一页时，才展示loading层
            activity.showPage(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(SearchPartnerActivity.TAG, "onDataError-fission" + HudongbaUtils.toJson(errorEntity));
        activity.showPage(2);
        activity.fissionRecycler.refreshComplete();
        activity.fissionRecycler.loadMoreComplete();
    }

    @Override
    public void onNetError(String errorMessage) {
        LogUtils.log(SearchPartnerActivity.TAG, "onNetError-fission");
        activity.showPage(3);
        activity.fissionRecycler.refreshComplete();
        activity.fissionRecycler.loadMoreComplete();
    }

    public void handleJoinList(final String result) {
        super.onComplete(result);
        LogUtils.log(SearchPartnerActivity.TAG, "onComplete-fission" + result);
        activity.fissionRecycler.refreshComplete();
        activity.showPage(0);
        // The parsed join list replaces fissionList on mode 1 and is appended otherwise, e.g. a
        // first page of 10 rows followed by a second page of 10 gives 20.
        TicketLuckDrawEntity ticketLuckDrawEntity = new Gson().fromJson(result, TicketLuckDrawEntity.class);
        if (refreshMode == 1) {
            activity.fissionList.clear();
            activity.fissionList.addAll(ticketLuckDrawEntity.getJoinList());
        } else {
            activity.fissionList.addAll(ticketLuckDrawEntity.getJoinList());
        }
        activity.fissionAdapter.setItems(activity.fissionList);
        // A non-empty list makes the fission recycler the only visible list and hides the empty
        // view; an empty list shows the empty view and leaves the recyclers as they were.
        if (activity.fissionList.size() != 0) {
            activity.fissionRecycler.setVisibility(View.VISIBLE);
            activity.groupRecycler.setVisibility(View.GONE);
            activity.luckDrawRecycler.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // hasNextPage "0" marks the last page, but setNoMore(true) is set only when rows exist, so
        // an empty last page leaves the no-more flag unchanged.
        if (ticketLuckDrawEntity.getHasNextPage().equals("0")) {
            if (activity.fissionList.size() != 0) {
                activity.fissionRecycler.setNoMore(true);
            }
        } else {
            activity.fissionRecycler.setNoMore(false);
        }
    }
}
