/*
 * Handles a pull-to-refresh of ManagerPartyListActivity's party list. The response replaces the
 * adapter items, and the filter bar, list and empty layouts follow whether rows came back. Paging
 * restarts through lastId and the recycler's no-more flag. Unlike the full load, it never builds
 * the filter drawer and always changes the filter bar. Both error kinds swap the list for the
 * network-error layout.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

/**
 * 刷新活动列表回调
 *
 */
class PartyListRefreshCallback implements ManagePostListener {
    final ManagerPartyListActivity activity;

    PartyListRefreshCallback(ManagerPartyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> managePostList,
                                    String managePostStatus, String managePostTag,
                                    String checkNum_manage, String draftNum,
                                    Map<String, List<ManagePartyScreenEntity>> managePostDataMap) {
        activity.screenDataMap = managePostDataMap;
        // Called before the size check, so an empty result is also passed to the adapter.
        activity.adapter.setItems(managePostList);
        if (managePostList.size() > 0) {
            activity.lastId++;
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.screenLayout.setVisibility(View.VISIBLE);
            activity.emptyDataLayout.setVisibility(View.GONE);
            // As in the full load, lastTag changes only when rows arrive.
            activity.lastTag = managePostTag;
        } else {
            activity.screenLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyDataLayout.setVisibility(View.VISIBLE);
        }

        activity.recyclerView.refreshComplete();

        activity.status = managePostStatus;

        // Same paging rule as the full load: status "0" turns load-more off with lastId 1. Any
        // other value re-enables it with lastId 2, overriding the increment above.
        if ("0".equals(managePostStatus)) {
            activity.recyclerView.setNoMore(true);
            activity.lastId = 1;
        } else {
            activity.lastId = 2;
            activity.recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.screenLayout.setVisibility(View.GONE);
        activity.emptyDataLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.screenLayout.setVisibility(View.GONE);
        activity.emptyDataLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        activity.recyclerView.refreshComplete();
    }
}
