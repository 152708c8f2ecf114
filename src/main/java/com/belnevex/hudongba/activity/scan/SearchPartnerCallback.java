/*
 * Loads pages of the participant list shown in luckDrawRecycler of SearchPartnerActivity. The raw
 * JSON reply is parsed into TicketLuckDrawEntity, and its join list is merged into the activity's
 * shared luckDrawList. The recycler's visibility and no-more flag are then set from the list size
 * and hasNextPage. isRefresh is fixed per request and decides whether the list is replaced or
 * appended to.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ResultCallbackAdapter;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;

class SearchPartnerCallback extends ResultCallbackAdapter {
    final SearchPartnerActivity activity;
    final int isRefresh;

    SearchPartnerCallback(SearchPartnerActivity activity, int isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onComplete(Object result) {
        this.handleResult((String)result);
    }

    @Override
    public void onBeginConnect() {
        // only the first page shows the loading page
        if (isRefresh == 1) {
            activity.showPage(4);
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SearchPartnerActivity.TAG, "onDataError-lucy" + HudongbaUtils.toLogString(error));
        // Both error paths switch the page and end the recycler's refresh and load-more states so
        // its indicators stop.
        activity.showPage(2);
        activity.luckDrawRecycler.refreshComplete();
        activity.luckDrawRecycler.loadMoreComplete();
    }

    @Override
    public void onNetError(String message) {
        LogUtils.log(SearchPartnerActivity.TAG, "onNetError-lucy");
        activity.showPage(3);
        activity.luckDrawRecycler.refreshComplete();
        activity.luckDrawRecycler.loadMoreComplete();
    }

    public void handleResult(String json) {
        super.onComplete(json);
        LogUtils.log(SearchPartnerActivity.TAG, "onComplete-lucy" + json);
        activity.luckDrawRecycler.refreshComplete();
        activity.showPage(0);
        TicketLuckDrawEntity entity = new Gson().fromJson(json, TicketLuckDrawEntity.class);
        // isRefresh 1 replaces the list with this page's entries. Any other value appends them, as
        // for a following page.
        if (isRefresh == 1) {
            activity.luckDrawList.clear();
            activity.luckDrawList.addAll(entity.getJoinList());
        } else {
            activity.luckDrawList.addAll(entity.getJoinList());
        }

        activity.luckDrawAdapter.setItems(activity.luckDrawList);
        // A non-empty list shows luckDrawRecycler and hides the other three recyclers and the
        // empty view. An empty list only makes the empty view visible.
        if (activity.luckDrawList.size() != 0) {
            activity.luckDrawRecycler.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.fissionRecycler.setVisibility(View.GONE);
            activity.groupRecycler.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        // "0" means there is no further page
        if (entity.getHasNextPage().equals("0")) {
            // For a last page, the no-more footer is set only when the list has entries, so an
            // empty result does not show it. Any other hasNextPage value re-enables loading more.
            if (activity.luckDrawList.size() != 0) {
                activity.luckDrawRecycler.setNoMore(true);
            }
        } else {
            activity.luckDrawRecycler.setNoMore(false);
        }

    }
}
