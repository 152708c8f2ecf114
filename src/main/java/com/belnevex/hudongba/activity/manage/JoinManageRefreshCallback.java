/*
 * Handles a pull-to-refresh reload of the sign-up list in ChannelManageListActivity. On success,
 * it copies the entity's fields into the activity, replaces the rows, toggles between the list and
 * the empty layout, and resets pageIndex. Unlike the first-page load, it does not recompute the
 * selected count, the labels or the attestation notice, and it sets no result. A failure only
 * stops the refresh indicator, so the earlier rows remain.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class JoinManageRefreshCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;

    JoinManageRefreshCallback(final ChannelManageListActivity paramChannelManageListActivity) {
        activity = paramChannelManageListActivity;
    }

    @Override
    public void onComplete(Object paramObject) {
        // 获取数据
        bindJoinManageRefresh((JoinManageEntity) paramObject);
    }

    @Override
    public void onBeginConnect() {

    }

    /**
     * 绑定刷新数据
     */
    public void bindJoinManageRefresh(JoinManageEntity paramJoinManageEntity) {
        activity.infoId = paramJoinManageEntity.info_id;
        activity.dialogState = paramJoinManageEntity.isPeriodicParty;
        activity.shareEntity = paramJoinManageEntity.shareEntity;
        activity.joinOpenState = paramJoinManageEntity.infoState;

        activity.totalCount = HudongbaUtils.isNullOrEmpty(paramJoinManageEntity.list_count) ? "0" : paramJoinManageEntity.list_count;
        activity.pendingText = paramJoinManageEntity.export_url;
        activity.statusFilter = paramJoinManageEntity.next_page;

        activity.screenItems = paramJoinManageEntity.state_list;
        activity.selectedScreenItems = paramJoinManageEntity.item_list;
        activity.screenList = paramJoinManageEntity.frequencyList;

        if (paramJoinManageEntity.list.size() > 0) {
            for (int i = 0; i < paramJoinManageEntity.list.size(); i++) {
                paramJoinManageEntity.list.get(i).isSelect = activity.selectAllCb.isChecked();
                // As on load-more, join_count is parsed from the raw list_count rather than from
                // totalCount.
                paramJoinManageEntity.list.get(i).join_count = Integer.parseInt(paramJoinManageEntity.list_count);
            }
            // The refresh replaces every row, so rows that earlier load-mores appended are
            // dropped.
            activity.joinListAdapter.setItems(paramJoinManageEntity.list);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.recyclerView.refreshComplete();

        // A refresh while on page 4 resets pageIndex to 2 if there are more pages, or to 1
        // otherwise.
        if ("1".equals(activity.statusFilter)) {
            activity.pageIndex = 2;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.pageIndex = 1;
            activity.recyclerView.setNoMore(true);
        }
        // Hiding these layouts lets a successful refresh clear an earlier loading or error screen.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity paramResultErrorEntity) {
        // The existing rows stay on screen; only the indicator is stopped and the error dialog
        // shown.
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, paramResultErrorEntity, "我知道了");
    }

    @Override
    public void onNetError(String paramString) {
        activity.recyclerView.refreshComplete();
    }
}
