/*
 * Handles the first load or a pull-to-refresh of the join management list. onBeginConnect hides
 * the content layouts and shows only the loading layout. On success, applyJoinManageData copies
 * the reply into the fragment's shared fields, updates the selection labels and the verification
 * banner, replaces the adapter's rows and resets pageNum. It then calls loadInfoDetail. On failure
 * the network-error layout is shown. When isRefresh is true, screenLayout is left untouched and
 * listCount keeps its earlier value.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class JoinManageCallback2 extends ResultCallbackAdapter {
    final JoinManageFragment fragment;
    /**
     * True for a refresh. The filter bar then stays as it was during loading and on failure, and
     * listCount is not overwritten.
     */
    final boolean isRefresh;

    JoinManageCallback2(JoinManageFragment joinManageFragment, boolean isRefresh) {
        this.fragment = joinManageFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onBeginConnect() {
        // Only the loading layout remains visible while the request runs. Each outcome below sets
        // visibility again for the layouts it needs.
        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
        this.fragment.emptyLayout.setVisibility(View.GONE);
        this.fragment.netErrorLayout.setVisibility(View.GONE);
        this.fragment.recyclerView.setVisibility(View.GONE);
        if (!this.isRefresh) {
            this.fragment.screenLayout.setVisibility(View.GONE);
        }
        this.fragment.noSendmsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Object result) {
        applyJoinManageData((JoinManageEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        if (!this.isRefresh) {
            this.fragment.screenLayout.setVisibility(View.GONE);
        }
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.emptyLayout.setVisibility(View.GONE);
        this.fragment.netErrorLayout.setVisibility(View.VISIBLE);
        // The server's error text appears inside the error layout as well as in the dialog shown
        // below.
        this.fragment.netErrorText.setText(resultErrorEntity.errorContext);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(this.fragment.context, resultErrorEntity, "我知道了");
        this.fragment.recyclerView.refreshComplete();
        this.fragment.noSendmsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String str) {
        if (!this.isRefresh) {
            this.fragment.screenLayout.setVisibility(View.GONE);
        }
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.netErrorLayout.setVisibility(View.VISIBLE);
        this.fragment.netErrorText.setText("网络不给力哦!!");
        this.fragment.emptyLayout.setVisibility(View.GONE);
        this.fragment.recyclerView.refreshComplete();
        this.fragment.noSendmsgLayout.setVisibility(View.GONE);
    }

    public void applyJoinManageData(JoinManageEntity joinManageEntity) {
        this.fragment.infoId = joinManageEntity.info_id;
        this.fragment.joinStatus = joinManageEntity.infoState;
        this.fragment.isPeriodicParty = joinManageEntity.isPeriodicParty;
        this.fragment.shareEntity = joinManageEntity.shareEntity;
        // A null or empty list_count is replaced by "0" before the integer parsing below.
        this.fragment.selectedTotal = HudongbaUtils.isNullOrEmpty(joinManageEntity.list_count) ? "0" : joinManageEntity.list_count;
        this.fragment.exportUrl = joinManageEntity.export_url;
        this.fragment.nextPage = joinManageEntity.next_page;
        this.fragment.categoryScreens = joinManageEntity.state_list;
        this.fragment.feeScreens = joinManageEntity.item_list;
        this.fragment.screenList = joinManageEntity.frequencyList;
        // selectedCount starts at the full total. For example, list_count "12" puts 12 into both
        // the recipient label and the next-step label.
        this.fragment.selectedCount = Integer.valueOf(this.fragment.selectedTotal);
        this.fragment.selectedNumText.setText("请先择收件人(已选" + this.fragment.selectedCount + "人)");
        // NextStepTextWatcher compares against this exact label format with a count of 0. A change
        // here must be matched there.
        this.fragment.nextText.setText("下一步(已选" + this.fragment.selectedCount + "人)");
        // The two counts are joined with a comma, for example "3,1", and passed on with the key
        // "infoManage" and infoId.
        ClipboardActionUtil.refreshApplyCount("infoManage", this.fragment.infoId, joinManageEntity.noAudit_count + "," + joinManageEntity.refund_count);
        // On each successful load, the host activity's result is set to 10011 with an empty
        // Intent.
        this.fragment.getActivity().setResult(10011, new Intent());
        if (!this.isRefresh) {
            // listCount is taken only from a non-refresh load. A refresh reuses the earlier total
            // for the banner check and text below.
            this.fragment.listCount = Integer.parseInt(this.fragment.selectedTotal);
        }
        // The banner needs two things. First, the publish auth state is not "2" or the apply
        // validate state is "1". Second, listCount exceeds authLimit. For example, 30 against a
        // limit of 20 shows it, while 20 against 20 hides it.
        if (!AppConfig.getUserPublishAuthState().equals("2") || AppConfig.getUserPublishApplyValidateState().equals("1")) {
            if (this.fragment.listCount > this.fragment.authLimit) {
                this.fragment.attestationLayout.setVisibility(View.VISIBLE);
            } else {
                this.fragment.attestationLayout.setVisibility(View.GONE);
            }
        } else {
            this.fragment.attestationLayout.setVisibility(View.GONE);
        }
        // An authLimit of 0 hides the banner whatever the checks above decided.
        if (this.fragment.authLimit == 0) {
            this.fragment.attestationLayout.setVisibility(View.GONE);
        }
        this.fragment.applyInfoText.setText("共" + this.fragment.listCount + "人报名  未认证仅可见" + this.fragment.authLimit + "人报名信息");
        // Every row takes the select-all state and the total count before the rows replace the
        // adapter's contents.
        if (joinManageEntity.list.size() > 0) {
            for (int i = 0; i < joinManageEntity.list.size(); i++) {
                joinManageEntity.list.get(i).isSelect = this.fragment.selectAllBox.isChecked();
            }
            this.fragment.screenLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < joinManageEntity.list.size(); i++) {
                joinManageEntity.list.get(i).join_count = Integer.parseInt(this.fragment.selectedTotal);
            }
            // setItems replaces the list, so a refresh drops any pages appended by load-more.
            this.fragment.adapter.setItems(joinManageEntity.list);
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.emptyLayout.setVisibility(View.GONE);
            this.fragment.noSendmsgLayout.setVisibility(View.VISIBLE);
        } else {
            // For an empty result the banner is hidden, even if it was made visible above, and the
            // empty layout is shown.
            if (!this.isRefresh) {
                this.fragment.screenLayout.setVisibility(View.GONE);
            }
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.attestationLayout.setVisibility(View.GONE);
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.fragment.noSendmsgLayout.setVisibility(View.GONE);
        }
        this.fragment.recyclerView.refreshComplete();
        // pageNum is set to an absolute value rather than incremented. It becomes 2 when another
        // page exists, so the first load-more asks for page 2; otherwise it becomes 1.
        if ("1".equals(this.fragment.nextPage)) {
            this.fragment.pageNum = 2;
            this.fragment.recyclerView.setNoMore(false);
        } else {
            this.fragment.pageNum = 1;
            this.fragment.recyclerView.setNoMore(true);
        }
        // As in the list callback, null or empty counts are passed to updateCounts as "0".
        this.fragment.updateCounts(HudongbaUtils.isNullOrEmpty(joinManageEntity.noAudit_count) ? "0" : joinManageEntity.noAudit_count, HudongbaUtils.isNullOrEmpty(joinManageEntity.refund_count) ? "0" : joinManageEntity.refund_count);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.netErrorLayout.setVisibility(View.GONE);
        // Poster details are fetched after a successful load, so shareEntity is set when they arrive.
        this.fragment.loadInfoDetail();
    }
}
