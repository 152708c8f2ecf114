/*
 * Handles a pull-to-refresh of ManageJoinActivity's registrant list. The response replaces the
 * rows, paging restarts from the reported next_page, and the header collapses on every outcome. It
 * updates the same activity fields as the full load, but it does not recompute selectedCount or
 * its labels, touch the filter or action bars, or call setResult. On errors the current rows stay
 * on screen.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 报名列表刷新回调
 */
class JoinListRefreshCallback extends ResultCallbackAdapter {
    final ManageJoinActivity activity;

    JoinListRefreshCallback(ManageJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        refreshJoinData((JoinManageEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.listView.collapseHeader();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        activity.listView.collapseHeader();
    }

    @Override
    public void onBeginConnect() {
    }

    public void refreshJoinData(JoinManageEntity joinInfo) {
        activity.infoId = joinInfo.info_id;
        activity.selectableCount = HudongbaUtils.isNullOrEmpty(joinInfo.list_count) ? "0" : joinInfo.list_count;
        activity.exportPath = joinInfo.export_url;
        activity.pageState = joinInfo.next_page;
        activity.joinScreenList = joinInfo.state_list;
        activity.joinScreenOptions = joinInfo.item_list;
        activity.screenEntities = joinInfo.frequencyList;

        if (joinInfo.list.size() > 0) {
            for (int i = 0; i < joinInfo.list.size(); i++) {
                joinInfo.list.get(i).isSelect = activity.selectAllBox.isChecked();
            }
            // Clear then add swaps in the fresh first page, dropping rows added by earlier
            // load-mores.
            activity.joinList.clear();
            activity.joinList.addAll(joinInfo.list);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            // An empty response hides the list view and shows the empty layout, even if rows were
            // showing before.
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        activity.listView.collapseHeader();

        // Same paging rule as the full load: "1" sets the next request to page 2. Any other value
        // keeps page 1 and marks the footer finished.
        if ("1".equals(activity.pageState)) {
            activity.pageNo = 2;
        } else {
            activity.pageNo = 1;
            activity.listView.showFooterFinished();
        }

        activity.refuseCount = joinInfo.noAuditDisplay;
        activity.unreadCount = joinInfo.refundDisplay;
        activity.updateCounts(
                HudongbaUtils.isNullOrEmpty(joinInfo.refund_count) ? "0" : joinInfo.refund_count,
                HudongbaUtils.isNullOrEmpty(joinInfo.noAudit_count) ? "0" : joinInfo.noAudit_count
        );

        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
    }
}
