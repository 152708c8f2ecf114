/*
 * Drives the voucher detail screen through a load request using four layouts, and each callback
 * leaves exactly one of them visible. The four are the post, loading, error and ticket-fire
 * layouts. A successful load hands the ticket list to refreshVouchers and shows the post layout. A
 * network failure shows the error layout, and a data error shows the ticket-fire layout with the
 * server's message.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 详细回调
 */
class JoinDetailsCallback extends BaseTransListener {

    final PartyJoinDetailsActivity activity;
    final boolean showLoading;

    JoinDetailsCallback(PartyJoinDetailsActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onBeginConnect() {
        // When showLoading is false the layouts are left as they are, so a reload keeps the
        // current content visible until the result arrives.
        if (showLoading) {// 带加载
            activity.postLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.ticketFireLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Object data) {
        // The event data must be a List of tickets; refreshVouchers rebuilds the pager from it.
        List ticketList = (List) data;
        // 填充凭证
        activity.refreshVouchers(ticketList);

        activity.postLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.ticketFireLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errMsg) {
        activity.postLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.ticketFireLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.postLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.ticketFireLayout.setVisibility(View.VISIBLE);
        // errorContext is shown before the code is checked, so the message appears in both
        // branches below.
        activity.deleteText.setText(error.errorContext);
        // 这些错误码下通知凭证列表，其余弹出错误提示
        if ("16006".equals(error.errorCode) || "16008".equals(error.errorCode)
                || "16009".equals(error.errorCode) || "16010".equals(error.errorCode)) {
            activity.ticketFireLayout.setVisibility(View.VISIBLE);
            activity.deleteText.setText(error.errorContext);
            // For the four listed codes the voucher list screen is notified by broadcast instead
            // of showing a dialog. Any other code opens an error dialog with a single acknowledge
            // button.
            activity.sendBroadcast(new Intent("com.belnevex.hudongba.MyJoinVoucherActivity.isCancelSign"));
        } else {
            DialogUtils.showErrorHintNew(activity.context, error, "我知道了");
        }
    }
}
