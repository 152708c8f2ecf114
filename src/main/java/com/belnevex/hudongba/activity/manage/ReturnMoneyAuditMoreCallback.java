/*
 * Handles a load-more page of refund audits on ReturnMoneyAuditNewActivity. It copies the count,
 * help URL, screen key and paging state onto the activity, appends any rows and clears the
 * select-all box. It then ends the load-more and either stops paging or advances pageNum. Errors
 * end the load-more in an error state, and data errors also show a hint dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ReturnMoneyAuditCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class ReturnMoneyAuditMoreCallback implements ReturnMoneyAuditCallback {

    final ReturnMoneyAuditNewActivity activity;

    ReturnMoneyAuditMoreCallback(ReturnMoneyAuditNewActivity activity) {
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
        // An empty page appends nothing and leaves the select-all box as it was.
        if (audits.size() > 0) {
            activity.selectAllBox.setChecked(false);
            activity.adapter.addItems(audits);
            activity.selectAllBox.setChecked(false);
        }
        activity.recyclerView.loadMoreComplete(); //加载更多结束
        if ("0".equals(activity.loadState2)) { //没有更多数据
            activity.recyclerView.setNoMore(true);//隐藏加载更多
        } else {
            // pageNum moves on only when more pages remain, so it always points at the next page
            // to fetch.
            activity.pageNum++;
        }
    }

    /**
     * 数据请求异常
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    /**
     * 网络请求异常
     *
     * @param error 网络请求异常信息
     */
    @Override
    public void onNetError(String error) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }
}
