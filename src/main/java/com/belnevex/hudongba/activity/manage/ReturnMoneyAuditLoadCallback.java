/*
 * Handles the first load of the refund-audit list on ReturnMoneyAuditNewActivity. A reply copies
 * the refund count, help URL, screen key and paging state onto the activity and unselects old
 * rows. It then replaces the list or shows the empty state, and sets pageNum for the next
 * load-more. The agree layout is shown only while rows exist. Two seconds after a reply, refund
 * counts are refreshed for the activity's infoId.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class ReturnMoneyAuditLoadCallback implements app.api.service.callback.ReturnMoneyAuditCallback {

    final ReturnMoneyAuditNewActivity activity;

    ReturnMoneyAuditLoadCallback(ReturnMoneyAuditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.loadingLayout.setState(4);
        activity.agreeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReturnMoneyAudit(
            List<ReturnMoneyAuditEntity> audits, String state, ReturnMoneyAuditEntity entity) {
        activity.totalCount = entity.refund_num;
        activity.helpUrl = entity.refund_url;
        activity.screenKey = entity.dateTime;
        activity.loadState2 = state;
        // The delayed refresh runs on a Handler bound to the calling thread's looper, two seconds
        // after this reply.
        new Handler().postDelayed(this::hideLoading, 2000);
        // A reload lists fresh rows, so the rows chosen before it are unchosen with the summary.
        for (ReturnMoneyAuditEntity old : activity.adapter.getItems()) {
            if (old.isSelect) {
                old.isSelect = false;
                // The flag is cleared before the call, so onEntitySelected sees the row as
                // unselected.
                activity.onEntitySelected(old);
            }
        }
        if (audits.size() > 0) {
            activity.adapter.setItems(audits);
            activity.agreeLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setState(0);
        } else {
            activity.agreeLayout.setVisibility(View.GONE);
            activity.loadingLayout.setState(1);
        }
        activity.recyclerView.refreshComplete();
        // With state "0", load-more is switched off and pageNum stays 1. Otherwise page 2 is next,
        // since page 1 is now shown.
        if ("0".equals(activity.loadState2)) { //没有更多记录
            activity.recyclerView.setNoMore(true);
            activity.pageNum = 1;
        } else {
            activity.pageNum = 2;
        }
    }

    private void hideLoading() {
        ClipboardActionUtil.refreshRefundCounts(activity.infoId);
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
