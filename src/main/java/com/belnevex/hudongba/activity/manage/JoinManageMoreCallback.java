/*
 * Appends a further page of sign-ups to ChannelManageListActivity's list. On success, it refreshes
 * the same activity fields as the first-page load, marks and appends the rows, and advances
 * pageIndex while next_page is "1". onBeginConnect does nothing, so the current list stays visible
 * during the request.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class JoinManageMoreCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;

    JoinManageMoreCallback(final ChannelManageListActivity paramChannelManageListActivity) {
        activity = paramChannelManageListActivity;
    }

    @Override
    public void onComplete(Object paramObject) {
        // 加载更多数据
        bindJoinManageMore((JoinManageEntity) paramObject);
    }

    @Override
    public void onBeginConnect() {

    }

    /**
     * 绑定加载更多的列表数据
     */
    public void bindJoinManageMore(JoinManageEntity paramJoinManageEntity) {
        activity.infoId = paramJoinManageEntity.info_id;
        activity.dialogState = paramJoinManageEntity.isPeriodicParty;
        activity.joinOpenState = paramJoinManageEntity.infoState;
        activity.shareEntity = paramJoinManageEntity.shareEntity;
        // totalCount falls back to "0" for an empty list_count, but join_count below is parsed
        // from list_count itself.
        activity.totalCount = HudongbaUtils.isNullOrEmpty(paramJoinManageEntity.list_count) ? "0" : paramJoinManageEntity.list_count;
        activity.pendingText = paramJoinManageEntity.export_url;
        activity.statusFilter = paramJoinManageEntity.next_page;
        activity.screenItems = paramJoinManageEntity.state_list;
        activity.selectedScreenItems = paramJoinManageEntity.item_list;
        activity.screenList = paramJoinManageEntity.frequencyList;
        if (paramJoinManageEntity.list.size() > 0) {
            for (int i = 0; i < paramJoinManageEntity.list.size(); i++) {
                paramJoinManageEntity.list.get(i).isSelect = activity.selectAllCb.isChecked();
                paramJoinManageEntity.list.get(i).join_count = Integer.parseInt(paramJoinManageEntity.list_count);
            }
            // The rows are appended to the adapter, not used to replace it.
            activity.joinListAdapter.addItems(paramJoinManageEntity.list);

        }

        activity.recyclerView.loadMoreComplete();
        if ("1".equals(activity.statusFilter)) {
            // If the first page set pageIndex to 2, a page that again reports "1" moves it to 3.
            // When next_page is not "1", pageIndex stays where it is and load-more is turned off.
            activity.pageIndex++;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity paramResultErrorEntity) {
        // pageIndex is unchanged on failure, so a retry asks for the same page.
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, paramResultErrorEntity, "我知道了");
    }

    @Override
    public void onNetError(String paramString) {
        // Same as a data error, but without a dialog.
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }
}
