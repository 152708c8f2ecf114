/*
 * Applies a join-management response to a JoinManageFragment by writing the response's values
 * straight into that fragment's fields and views. On success it fills or empties the list, sets
 * the next page and the "more" state, updates the two header counts and hides the loading and
 * error layouts. A data error ends the pull-to-refresh and shows an error dialog. A network error
 * only ends the pull-to-refresh.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class JoinManageCallback extends ResultCallbackAdapter {

    /**
     * Fragment whose fields and views every callback method writes directly.
     */
    final JoinManageFragment host;

    JoinManageCallback(JoinManageFragment fragment) {
        host = fragment;
    }

    @Override
    public void onComplete(Object result) {
        // Assumes the service hands back a JoinManageEntity; any other type throws
        // ClassCastException here.
        applyJoinManageInfo((JoinManageEntity) result);
    }

    @Override
    public void onBeginConnect() {
    }

    public void applyJoinManageInfo(JoinManageEntity entity) {
        host.infoId = entity.info_id;
        host.isPeriodicParty = entity.isPeriodicParty;
        host.shareEntity = entity.shareEntity;
        host.joinStatus = entity.infoState;
        host.selectedTotal = HudongbaUtils.isNullOrEmpty(entity.list_count) ? "0" : entity.list_count;
        host.exportUrl = entity.export_url;
        host.nextPage = entity.next_page;
        host.categoryScreens = entity.state_list;
        host.feeScreens = entity.item_list;
        host.screenList = entity.frequencyList;
        // entity.list must not be null. An empty list shows the empty layout instead of the rows.
        if (entity.list.size() > 0) {
            for (int i = 0; i < entity.list.size(); i++) {
                // Each row takes the current select-all checkbox state and the same total count.
                entity.list.get(i).isSelect = host.selectAllBox.isChecked();
                entity.list.get(i).join_count = Integer.parseInt(host.selectedTotal);
            }
            host.adapter.setItems(entity.list);
            host.recyclerView.setVisibility(View.VISIBLE);
            host.emptyLayout.setVisibility(View.GONE);
        } else {
            host.recyclerView.setVisibility(View.GONE);
            host.emptyLayout.setVisibility(View.VISIBLE);
        }
        host.recyclerView.refreshComplete();
        // A next_page of "1" means more data, so the next load asks for page 2; any other value
        // resets to page 1 and turns load-more off.
        if ("1".equals(host.nextPage)) {
            host.pageNum = 2;
            host.recyclerView.setNoMore(false);
        } else {
            host.pageNum = 1;
            host.recyclerView.setNoMore(true);
        }
        //显示顶部字样
        host.onTitleAction(HudongbaUtils.isNullOrEmpty(entity.noAudit_count) ? "0" : entity.noAudit_count, HudongbaUtils.isNullOrEmpty(entity.refund_count) ? "0" : entity.refund_count);
        // These layouts are hidden only on success; the error paths leave them as they are.
        host.loadingLayout.setVisibility(View.GONE);
        host.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        host.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(host.context, entity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        host.recyclerView.refreshComplete();
    }

}
