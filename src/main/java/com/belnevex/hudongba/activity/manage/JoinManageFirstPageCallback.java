/*
 * Loads the first page of a sign-up list into ChannelManageListActivity. onBeginConnect shows only
 * the loading layout. On success, the entity's fields are copied into activity state, the selected
 * count and its labels are computed, the visibility of the attestation notice is decided, the rows
 * are filled in and pageIndex is set for the next load-more. Errors show the net error layout.
 * When isFirstPage is false, the screen layout is also hidden while loading and on failure, and
 * listCount is refreshed from the response.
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

class JoinManageFirstPageCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;
    /**
     * When true, screenLayout and listCount are left as the activity had them.
     */
    final boolean isFirstPage;

    JoinManageFirstPageCallback(final ChannelManageListActivity paramChannelManageListActivity, final boolean paramBoolean) {
        activity = paramChannelManageListActivity;
        isFirstPage = paramBoolean;
    }

    @Override
    public void onComplete(Object paramObject) {
        // 一级页面的数据
        bindJoinManageFirstPage((JoinManageEntity) paramObject);
    }

    @Override
    public void onBeginConnect() {
        // 加载
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView
                .setVisibility(View.GONE);
        if (!isFirstPage) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.noSendMsgLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定列表页第一页数据
     */
    public void bindJoinManageFirstPage(JoinManageEntity paramJoinManageEntity) {
        activity.infoId = paramJoinManageEntity.info_id;
        activity.joinOpenState = paramJoinManageEntity.infoState;
        activity.dialogState = paramJoinManageEntity.isPeriodicParty;

        // 分享内容
        activity.shareEntity = paramJoinManageEntity.shareEntity;
        // An empty or null list_count becomes "0". The later Integer.valueOf and parseInt calls
        // need digits only.
        activity.totalCount = HudongbaUtils.isNullOrEmpty(paramJoinManageEntity.list_count) ? "0" : paramJoinManageEntity.list_count;
        activity.pendingText = paramJoinManageEntity.export_url;
        activity.statusFilter = paramJoinManageEntity.next_page;

        activity.screenItems = paramJoinManageEntity.state_list;
        activity.selectedScreenItems = paramJoinManageEntity.item_list;
        activity.screenList = paramJoinManageEntity.frequencyList;

        // Every counted sign-up starts out selected when the select-all box is checked, and none
        // otherwise. With totalCount "12" and the box checked, both labels read "(已选12人)".
        activity.selectedCount = activity.selectAllCb.isChecked() ? Integer.valueOf(activity.totalCount) : 0;
        activity.selecterNumTv.setText("请先择收件人" + "(已选" + activity.selectedCount + "人)");

        activity.nextTv.setText("下一步(已选" + activity.selectedCount + "人)");

        // The two counts are joined with a comma, so 3 unreviewed and 1 refund give "3,1".
        ClipboardActionUtil.refreshApplyCount("infoManage", activity.infoId,
                paramJoinManageEntity.noAudit_count + "," + paramJoinManageEntity.refund_count);

        // Result code 10011 is set on each successful load and is returned to the caller when this
        // activity finishes.
        activity.setResult(10011, new Intent());

        //集合中数据的数量
        if (!isFirstPage) {
            // When isFirstPage is true, listCount keeps its earlier value, and the notice and
            // summary below use that value.
            activity.listCount = Integer.parseInt(activity.totalCount);
        }
        // The notice is hidden when authState is "2" and authAudit is not "1". Otherwise it is
        // shown only if listCount exceeds exportLimit: 30 against 20 shows it, and 20 against 20
        // hides it. An exportLimit of 0 always hides it.
        if (activity.authState.equals("2") && !activity.authAudit.equals("1")) {
            activity.attestationLayout.setVisibility(View.GONE);
        } else {
            if (activity.listCount > activity.exportLimit) {
                activity.attestationLayout.setVisibility(View.VISIBLE);
            } else {
                activity.attestationLayout.setVisibility(View.GONE);
            }
        }
        if (activity.exportLimit == 0) {
            activity.attestationLayout.setVisibility(View.GONE);
        }
        activity.applyInfoTv.setText("共" + activity.listCount + "人报名  未认证仅可见" + activity.exportLimit + "人报名信息");
        if (paramJoinManageEntity.list.size() > 0) {
            // 如果全选状态是选中
            for (int i = 0; i < paramJoinManageEntity.list.size(); i++) {
                // Each row takes the select-all state, so the rows agree with selectedCount.
                paramJoinManageEntity.list.get(i).isSelect = activity.selectAllCb.isChecked();
            }
            activity.screenLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < paramJoinManageEntity.list.size(); i++) {
                // Every row gets the same total, parsed from totalCount.
                paramJoinManageEntity.list.get(i).join_count = Integer.parseInt(activity.totalCount);
            }
            activity.joinListAdapter.setItems(paramJoinManageEntity.list);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);

            activity.noSendMsgLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isFirstPage) {
                activity.screenLayout.setVisibility(View.GONE);
            }
            activity.recyclerView.setVisibility(View.GONE);
            activity.attestationLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);

            activity.noSendMsgLayout.setVisibility(View.GONE);
        }

        // The refresh indicator is stopped on both branches, whether or not rows came back.
        activity.recyclerView.refreshComplete();

        // A next_page of "1" means more pages, so the next load-more asks for page 2. Otherwise
        // pageIndex is 1 and load-more is turned off.
        if ("1".equals(activity.statusFilter)) {
            activity.pageIndex = 2;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.pageIndex = 1;
            activity.recyclerView.setNoMore(true);
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity paramResultErrorEntity) {
        if (!isFirstPage) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        // Rows already in the adapter are not cleared; the list is only hidden behind the error
        // layout.
        activity.recyclerView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, paramResultErrorEntity, "我知道了");
        activity.recyclerView.refreshComplete();


        activity.noSendMsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String paramString) {
        if (!isFirstPage) {
            activity.screenLayout.setVisibility(View.GONE);
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.refreshComplete();

        activity.noSendMsgLayout.setVisibility(View.GONE);
    }
}
