/*
 * Appends a further page of the join list to JoinManageFragment. On success, applyJoinInfo copies
 * the paging, filter and share fields from the reply into the fragment. It then adds the rows to
 * the adapter and moves pageNum on when the server reports another page. Failures only end the
 * list's refresh and load-more animations; data errors are also shown in a dialog.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class JoinListCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    JoinListCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        applyJoinInfo((JoinManageEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Both animations are stopped because this callback can finish either gesture. Otherwise
        // the list would stay in its loading state.
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
        DialogUtils.showErrorHintNew(this.fragment.context, resultErrorEntity, "我知道了");
    }

    @Override
    public void onNetError(String str) {
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
    }

    public void applyJoinInfo(JoinManageEntity joinManageEntity) {
        this.fragment.infoId = joinManageEntity.info_id;
        this.fragment.isPeriodicParty = joinManageEntity.isPeriodicParty;
        this.fragment.joinStatus = joinManageEntity.infoState;
        this.fragment.shareEntity = joinManageEntity.shareEntity;
        // A missing or empty list_count becomes "0", so the Integer.parseInt below always gets
        // digits when the server sends none.
        this.fragment.selectedTotal = HudongbaUtils.isNullOrEmpty(joinManageEntity.list_count) ? "0" : joinManageEntity.list_count;
        this.fragment.exportUrl = joinManageEntity.export_url;
        this.fragment.nextPage = joinManageEntity.next_page;
        this.fragment.categoryScreens = joinManageEntity.state_list;
        this.fragment.feeScreens = joinManageEntity.item_list;
        this.fragment.screenList = joinManageEntity.frequencyList;
        if (joinManageEntity.list.size() > 0) {
            for (int i = 0; i < joinManageEntity.list.size(); i++) {
                // Appended rows copy the current select-all checkbox state, so rows loaded while
                // select-all is on arrive already selected.
                joinManageEntity.list.get(i).isSelect = this.fragment.selectAllBox.isChecked();
                joinManageEntity.list.get(i).join_count = Integer.parseInt(this.fragment.selectedTotal);
            }
            // addItems keeps the rows already shown, unlike setItems in JoinManageCallback2.
            this.fragment.adapter.addItems(joinManageEntity.list);
        }
        this.fragment.recyclerView.refreshComplete();
        // nextPage "1" means another page exists. pageNum is then incremented, for example from 2
        // to 3, so the next load-more asks for the following page. Any other value, null included,
        // turns load-more off.
        if ("1".equals(this.fragment.nextPage)) {
            this.fragment.pageNum++;
            this.fragment.recyclerView.setNoMore(false);
        } else {
            this.fragment.recyclerView.setNoMore(true);
        }
        // Null or empty counts are passed to updateCounts as "0".
        this.fragment.updateCounts(HudongbaUtils.isNullOrEmpty(joinManageEntity.noAudit_count) ? "0" : joinManageEntity.noAudit_count, HudongbaUtils.isNullOrEmpty(joinManageEntity.refund_count) ? "0" : joinManageEntity.refund_count);
    }
}
