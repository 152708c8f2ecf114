/*
 * Applies the server's answer to a pull-down refresh by writing the rows, the filter map and the
 * paging state straight into ManagerPartyActivity's fields. On a data error or a network error it
 * only stops the refresh spinner; a data error also shows a dialog.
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
 * Pull-down refresh of the party list: the first page replaces the rows, even an empty one.
 */
class RefreshCallback implements ManagePostListener {
    final ManagerPartyActivity activity;

    RefreshCallback(ManagerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String status, String tag,
                                    String count, String draftNum,
                                    Map<String, List<ManagePartyScreenEntity>> screenMap) {
        // Whatever filter map came back replaces the old one, even if it is null.
        activity.partyScreenMap = screenMap;
        activity.adapter.setData(list);
        // These two lines are set together, so exactly one of the list and emptyLayout shows: an
        // empty page hides the list instead of leaving stale rows visible.
        activity.recyclerView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        activity.emptyLayout.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        activity.recyclerView.refreshComplete();
        // A status of "0" ends paging and turns load-more off. Any other status is kept in
        // fromWhere, keeps load-more on and sets userId to 2.
        if ("0".equals(status)) {
            activity.fromWhere = "0";
            activity.recyclerView.setNoMore(true);
        } else {
            activity.fromWhere = status;
            activity.userId = 2;
            activity.recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        // The current rows stay on screen and no message is shown.
        activity.recyclerView.refreshComplete();
    }
}
