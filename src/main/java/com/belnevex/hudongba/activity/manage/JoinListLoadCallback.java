/*
 * Drives a full load of ManageJoinActivity's registrant list. onBeginConnect shows only the
 * loading layout, and the completion or either error callback then settles on the list, empty or
 * error layout. fillJoinManageData copies paging, export and filter data into activity fields,
 * resets the selection counters from the select-all box and updates the pending counts. isLoadMore
 * only decides whether the filter bar, and on an empty result the action bar, get hidden.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 报名列表加载回调
 */
class JoinListLoadCallback extends ResultCallbackAdapter {
    final ManageJoinActivity activity;
    /**
     * When true, screenLayout and barLayout keep their current visibility on connect, error and
     * empty results.
     */
    final boolean isLoadMore;

    JoinListLoadCallback(ManageJoinActivity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete(Object result) {
        fillJoinManageData((JoinManageEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.listView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        if (!isLoadMore) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        // Ends any pull-down header animation; the list itself stays hidden from onBeginConnect.
        activity.listView.collapseHeader();
    }

    public void fillJoinManageData(JoinManageEntity joinInfo) {
        activity.infoId = joinInfo.info_id;
        // A null or empty list_count becomes "0", so the Integer.valueOf below never receives an
        // empty string.
        activity.selectableCount = HudongbaUtils.isNullOrEmpty(joinInfo.list_count) ? "0" : joinInfo.list_count;
        activity.exportPath = joinInfo.export_url;
        activity.pageState = joinInfo.next_page;
        activity.joinScreenList = joinInfo.state_list;
        activity.joinScreenOptions = joinInfo.item_list;
        activity.screenEntities = joinInfo.frequencyList;
        // The selection starts as every selectable entry when the select-all box is checked and
        // as none otherwise, matching the counts shown in both labels.
        activity.selectedCount = activity.selectAllBox.isChecked() ? Integer.valueOf(activity.selectableCount) : 0;
        activity.selectNumText.setText("请先择收件人(已选" + activity.selectedCount + "人)");
        activity.nextText.setText("下一步(已选" + activity.selectedCount + "人)");
        // Passes the not-audited and refund counts joined by a comma, e.g. "3,1", keyed by the
        // party id.
        ClipboardActionUtil.refreshApplyCount("infoManage", activity.partyId, joinInfo.noAudit_count + "," + joinInfo.refund_count);

        // Sets result code 10011 so whoever started this activity receives that code when it
        // finishes.
        activity.setResult(10011, new Intent());

        if (joinInfo.list.size() > 0) {
            for (int i = 0; i < joinInfo.list.size(); i++) {
                // Each new row's check state follows the select-all box, matching the
                // selectedCount set above.
                joinInfo.list.get(i).isSelect = activity.selectAllBox.isChecked();
            }
            // The action bar is shown only for the "party" type.
            if ("party".equals(activity.partyType)) {
                activity.barLayout.setVisibility(View.VISIBLE);
            }
            activity.screenLayout.setVisibility(View.VISIBLE);
            // Clearing first makes this a replacement of the rows, not an append.
            activity.joinList.clear();
            activity.joinList.addAll(joinInfo.list);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            if (!isLoadMore) {
                activity.screenLayout.setVisibility(View.GONE);
                activity.barLayout.setVisibility(View.GONE);
            }
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        activity.listView.collapseHeader();

        // next_page "1" means another page exists, so the next load-more asks for page 2.
        // Otherwise pageNo stays 1 and the footer shows that the list is finished.
        if ("1".equals(activity.pageState)) {
            activity.pageNo = 2;
        } else {
            activity.pageNo = 1;
            activity.listView.showFooterFinished();
        }

        activity.refuseCount = joinInfo.noAuditDisplay;
        activity.unreadCount = joinInfo.refundDisplay;
        // updateCounts takes the refund count first and the not-audited count second; each
        // defaults to "0" when null or empty.
        activity.updateCounts(
                HudongbaUtils.isNullOrEmpty(joinInfo.refund_count) ? "0" : joinInfo.refund_count,
                HudongbaUtils.isNullOrEmpty(joinInfo.noAudit_count) ? "0" : joinInfo.noAudit_count
        );

        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
    }
}
