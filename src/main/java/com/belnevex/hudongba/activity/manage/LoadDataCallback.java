/*
 * Handles the first page of the party list in ManagerPartyActivity, including a reload after a
 * filter. onBeginConnect shows only the loading view. The answer stores the filter choices in
 * partyScreenMap and builds the FilterFragment drawer from them the first time any choices arrive.
 * It then replaces the adapter's data, shows either the list or the empty view, and sets up paging
 * for LoadMoreCallback through fromWhere and userId. A network error or data error shows the error
 * view instead.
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
 * First page of the party list (also after a filter): one of loading, list, empty and error
 * shows; the filter drawer is built from the first answer that carries filter choices.
 */
class LoadDataCallback implements ManagePostListener {
    final ManagerPartyActivity activity;
    final boolean isFilter;

    LoadDataCallback(ManagerPartyActivity activity, boolean isFilter) {
        this.activity = activity;
        this.isFilter = isFilter;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String status, String tag,
                                    String count, String draftNum,
                                    Map<String, List<ManagePartyScreenEntity>> screenMap) {
        // DialogUtils.isContextUnavailable decides whether the answer is dropped before any view
        // is touched.
        if (DialogUtils.isContextUnavailable((Context) activity)) {
            return;
        }
        activity.partyScreenMap = screenMap;
        // filterPanel being non-null stops the drawer from being rebuilt on later loads, so the
        // user's current filter state in it is kept.
        if (activity.partyScreenMap.size() > 0 && activity.filterPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("partyScreen", (Serializable) activity.partyScreenMap);
            bundle.putSerializable("state", activity.filterStatus);
            bundle.putSerializable("type", activity.filterKind);
            bundle.putSerializable("time", activity.filterOrder);
            bundle.putSerializable("ischarge", activity.filterTime);
            activity.filterPanel = new FilterFragment();
            activity.filterPanel.setArguments(bundle);
            // commitAllowingStateLoss lets the drawer be added even if the activity's state has
            // already been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawer_content, activity.filterPanel).commitAllowingStateLoss();
        }
        // The first page replaces the old rows instead of being appended, so a filter result never
        // mixes with earlier rows.
        activity.adapter.setData(list);
        if (list.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.recyclerView.refreshComplete();
        // "0": no further page. Otherwise load-more asks for page 2.
        if ("0".equals(status)) {
            activity.fromWhere = "0";
            activity.recyclerView.setNoMore(true);
        } else {
            activity.fromWhere = status;
            // LoadMoreCallback increments userId after each further page.
            activity.userId = 2;
            activity.recyclerView.setNoMore(false);
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorCode) {
        showError();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        showError();
        // A data error shows the error view and, on top of it, the server's message in a dialog.
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    private void showError() {
        activity.recyclerView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // The pull-to-refresh header is closed on errors as well, so it does not stay spinning.
        activity.recyclerView.refreshComplete();
    }
}
