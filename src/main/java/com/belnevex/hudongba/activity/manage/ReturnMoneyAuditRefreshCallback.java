/*
 * Handles a pull-to-refresh reload of the refund audits on ReturnMoneyAuditNewActivity. It copies
 * the count, help URL, screen key and paging state onto the activity. It then replaces the rows,
 * or sets loading state 1 when none came back, ends the refresh, and sets pageNum for the next
 * load-more. On success it does not unselect old rows or change the agree layout.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ReturnMoneyAuditCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class ReturnMoneyAuditRefreshCallback implements ReturnMoneyAuditCallback {
    final ReturnMoneyAuditNewActivity activity;

    ReturnMoneyAuditRefreshCallback(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReturnMoneyAudit(
            List<ReturnMoneyAuditEntity> audits, String state, ReturnMoneyAuditEntity entity) {
        activity.totalCount = entity.refund_num;
        activity.helpUrl = entity.refund_url;
        activity.screenKey = entity.dateTime;
        activity.loadState2 = state;
        if (audits.size() > 0) {
            activity.adapter.setItems(audits);
            activity.loadingLayout.setState(0);
        } else {
            activity.loadingLayout.setState(1);
        }
        activity.recyclerView.refreshComplete();
        // Only "1" keeps paging on, with page 2 next. Any other state, including null, sets
        // pageNum to 1 and turns off load-more.
        if ("1".equals(activity.loadState2)) { //当前有更多记录
            activity.pageNum = 2;
        } else {
            activity.pageNum = 1;
            activity.recyclerView.setNoMore(true); //当前没有更多记录
        }
    }

    /**
     * 数据请求异常
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.agreeLayout.setVisibility(View.GONE);
        activity.loadingLayout.setState(2);
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    /**
     * 网络请求异常
     *
     * @param error 网络请求异常信息
     */
    @Override
    public void onNetError(String error) {
        activity.agreeLayout.setVisibility(View.GONE);
        activity.loadingLayout.setState(3);
        activity.recyclerView.refreshComplete();
    }
}
