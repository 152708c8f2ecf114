/*
 * Handles a full load of ManagerPartyListActivity's party list. onBeginConnect shows only the
 * loading layout. onManagePostsLoaded stores the filter data, builds the filter drawer once and
 * replaces the rows, then records lastTag, status and lastId. Errors show the network-error
 * layout. Every outcome ends the recycler's refresh state, and isLoadMore only decides whether the
 * filter bar's visibility changes.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.FilterFragment;
import com.belnevex.hudongba.utils.DialogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 活动列表加载回调
 */
class PartyListLoadCallback implements ManagePostListener {
    final ManagerPartyListActivity activity;
    final boolean isLoadMore;

    PartyListLoadCallback(ManagerPartyListActivity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.emptyDataLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        // Scrolls back to the top when old rows are present, so the new first page starts in view.
        if (activity.adapter.getItems().size() > 0) {
            activity.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> managePostList,
                                    String managePostStatus, String managePostTag,
                                    String checkNum_manage, String draftNum,
                                    Map<String, List<ManagePartyScreenEntity>> managePostDataMap) {
        // Nothing is touched when DialogUtils reports the activity context unavailable.
        if (DialogUtils.isContextUnavailable((Context) activity)) {
            return;
        }
        activity.screenDataMap = managePostDataMap;
        // The drawer fragment is created only on the first response carrying filter data. Later
        // loads keep filterPanel and only replace screenDataMap.
        if (activity.screenDataMap.size() > 0 && activity.filterPanel == null) {
            Bundle bundle = new Bundle();
            // The current selections travel with the map under the keys state, type, time and
            // ischarge.
            bundle.putSerializable("partyScreen", (Serializable) activity.screenDataMap);
            bundle.putSerializable("state", activity.screenStatus);
            bundle.putSerializable("type", activity.screenCategory);
            bundle.putSerializable("time", activity.screenRegion);
            bundle.putSerializable("ischarge", activity.screenDate);
            activity.filterPanel = new FilterFragment();
            activity.filterPanel.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction run even after the activity's state has
            // been saved, where commit would throw.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, activity.filterPanel).commitAllowingStateLoss();
        }
        if (managePostList.size() > 0) {
            // Only a non-empty result reaches the adapter, so an empty one leaves the old rows
            // behind the empty layout.
            activity.adapter.setItems(managePostList);
            activity.lastId++;
            activity.recyclerView.setVisibility(View.VISIBLE);
            if (!isLoadMore) {
                activity.screenLayout.setVisibility(View.VISIBLE);
            }
            activity.emptyDataLayout.setVisibility(View.GONE);
            // lastTag changes only when rows arrive; DeletePartyCallback later lowers it by one
            // per deletion.
            activity.lastTag = managePostTag;
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            if (!isLoadMore) {
                activity.screenLayout.setVisibility(View.GONE);
            }
            activity.emptyDataLayout.setVisibility(View.VISIBLE);
        }

        activity.recyclerView.refreshComplete();

        activity.status = managePostStatus;

        // This branch fixes the final lastId. Status "0" turns load-more off and sets lastId to 1.
        // Any other status keeps load-more on with lastId 2, which each later load-more advances.
        if ("0".equals(managePostStatus)) {
            activity.recyclerView.setNoMore(true);
            activity.lastId = 1;
        } else {
            activity.lastId = 2;
            activity.recyclerView.setNoMore(false);
        }

        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorCode) {
        activity.recyclerView.setVisibility(View.GONE);
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.emptyDataLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.setVisibility(View.GONE);
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.emptyDataLayout.setVisibility(View.GONE);
        // A data error shows the same layout as a network error, plus the server's error dialog.
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }
}
