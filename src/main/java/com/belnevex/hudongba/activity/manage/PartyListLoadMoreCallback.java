/*
 * Appends a further page of parties to ManagerPartyListActivity's list when the recycler asks for
 * more. It stores the latest filter data and status and ends both the load-more and refresh
 * states. It then either turns load-more off or advances lastId. Errors mark the load-more as
 * failed and show the server's error dialog or a retry toast.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

/**
 * 加载更多活动的回调
 */
class PartyListLoadMoreCallback implements ManagePostListener {
    final ManagerPartyListActivity activity;

    PartyListLoadMoreCallback(ManagerPartyListActivity activity) {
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
        if (managePostList.size() > 0) {
            // addItems appends, unlike setItems in the full load and refresh, and an empty page
            // changes nothing.
            activity.adapter.addItems(managePostList);
        }

        activity.recyclerView.loadMoreComplete();

        activity.recyclerView.refreshComplete();

        activity.status = managePostStatus;

        // Status "0" ends paging; lastTag is never updated by this callback.
        if ("0".equals(managePostStatus)) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.lastId++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.loadMoreComplete();

        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        activity.recyclerView.loadMoreComplete();

        activity.recyclerView.loadMoreError();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
