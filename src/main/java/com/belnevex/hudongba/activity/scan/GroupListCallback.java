/*
 * Network callback for the group tab of the partner search screen: it parses the join list into
 * the activity's shared groupList, refreshes groupAdapter and switches the visible recycler. A
 * refreshMode of 1 is a first-page load that clears the list and shows the loading page; other
 * values append. Both error paths end the group recycler's refresh and load-more states.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

class GroupListCallback extends ResultCallbackAdapter {
    final int refreshMode;
    final SearchPartnerActivity activity;
    GroupListCallback(final SearchPartnerActivity activity,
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
        LogUtils.log(SearchPartnerActivity.TAG, "onDataError-group" + HudongbaUtils.toJson(errorEntity));
        activity.showPage(2);
        activity.groupRecycler.refreshComplete();
        activity.groupRecycler.loadMoreComplete();
    }

    @Override
    public void onNetError(String errorMessage) {
        LogUtils.log(SearchPartnerActivity.TAG, "onNetError-group");
        activity.showPage(3);
        activity.groupRecycler.refreshComplete();
        activity.groupRecycler.loadMoreComplete();
    }

    public void handleJoinList(final String result) {
        super.onComplete(result);
        LogUtils.log(SearchPartnerActivity.TAG, "onComplete-group" + result);
        activity.groupRecycler.refreshComplete();
        activity.showPage(0);
        // On mode 1 the parsed rows replace groupList, otherwise they are added after the rows
        // already loaded, e.g. 10 existing plus 5 new gives 15.
        TicketLuckDrawEntity ticketLuckDrawEntity = new Gson().fromJson(result, TicketLuckDrawEntity.class);
        if (refreshMode == 1) {
            activity.groupList.clear();
            activity.groupList.addAll(ticketLuckDrawEntity.getJoinList());
        } else {

            activity.groupList.addAll(ticketLuckDrawEntity.getJoinList());

        }
        activity.groupAdapter.setItems(activity.groupList);
        // With rows present, only the group recycler stays visible and the empty view is hidden;
        // with none, the empty view is shown while the recyclers keep their previous visibility.
        if (activity.groupList.size() != 0) {
            activity.groupRecycler.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.luckDrawRecycler.setVisibility(View.GONE);
            activity.fissionRecycler.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // hasNextPage "0" ends paging only when groupList has rows; any other value reopens
        // load-more with setNoMore(false).
        if (ticketLuckDrawEntity.getHasNextPage().equals("0")) {
            if (activity.groupList.size() != 0) {
                activity.groupRecycler.setNoMore(true);
            }
        } else {
            activity.groupRecycler.setNoMore(false);
        }
    }


}
