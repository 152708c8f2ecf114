/*
 * Appends the next page of registrants to ManageJoinActivity's list after a load-more. It
 * refreshes the same activity fields as the full load but leaves layouts and selection counters
 * alone. The footer is reset on every outcome, and pageNo advances only while the server reports
 * more pages.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 加载更多报名的回调
 */
class JoinListMoreCallback extends ResultCallbackAdapter {
    final ManageJoinActivity activity;

    JoinListMoreCallback(ManageJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        appendJoinData((JoinManageEntity) result);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        activity.listView.resetFooter();

    }

    public void appendJoinData(JoinManageEntity joinInfo) {
        // Unlike the full load and refresh, the id is taken from partyId rather than from the
        // response.
        activity.infoId = activity.partyId;
        activity.selectableCount = HudongbaUtils.isNullOrEmpty(joinInfo.list_count) ? "0" : joinInfo.list_count;
        activity.exportPath = joinInfo.export_url;
        activity.pageState = joinInfo.next_page;
        activity.joinScreenList = joinInfo.state_list;
        activity.joinScreenOptions = joinInfo.item_list;
        activity.screenEntities = joinInfo.frequencyList;

        if (joinInfo.list.size() > 0) {
            for (int i = 0; i < joinInfo.list.size(); i++) {
                // Appended rows follow the select-all box like the rows already loaded.
                joinInfo.list.get(i).isSelect = activity.selectAllBox.isChecked();
            }
            activity.joinList.addAll(joinInfo.list);
            activity.adapter.notifyDataSetChanged();
        }

        activity.listView.resetFooter();

        if ("1".equals(activity.pageState)) {
            // Increments from the value set by the last load or refresh, e.g. 2 becomes 3 once the
            // second page has arrived.
            activity.pageNo++;
        } else {
            // pageNo is kept, and the finished footer stops further load-more requests.
            activity.listView.showFooterFinished();
        }

        activity.refuseCount = joinInfo.noAuditDisplay;
        activity.unreadCount = joinInfo.refundDisplay;
        activity.updateCounts(
                HudongbaUtils.isNullOrEmpty(joinInfo.refund_count) ? "0" : joinInfo.refund_count,
                HudongbaUtils.isNullOrEmpty(joinInfo.noAudit_count) ? "0" : joinInfo.noAudit_count
        );
    }
}
