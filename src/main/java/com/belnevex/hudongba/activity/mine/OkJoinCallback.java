/*
 * Drives the join-confirmation screen's four panes (content, empty, loading and net error) from
 * the trip request, showing exactly one at each stage. On success the adapter is filled, and a
 * broadcast is sent whose action depends on whether fromSource is "web". A data error shows the
 * empty pane with the server's description and a hint dialog; a network error shows the net-error
 * pane.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.TripListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TripEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class OkJoinCallback implements TripListener {
    final OkJoinActivity activity;

    OkJoinCallback(OkJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTripsLoaded(List<TripEntity> allVoucherEntity) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        // The list is shown as given, even when empty; the empty pane stays hidden on success.
        activity.adapter.setItems(allVoucherEntity);
        activity.adapter.notifyDataSetChanged();
        // Any fromSource other than "web", null included, sends the NoWeb action.
        if ("web".equals(activity.fromSource)) {
            activity.sendBroadcast(new Intent("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin"));
        } else {
            activity.sendBroadcast(new Intent("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb"));
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        //请求数据错误（加载数据成功但是从业务逻辑显示错误信息）
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
        // Matched by substring, so any description containing the phrase gets the fixed text;
        // errorDescribe must be non-null here.
        if (errorEntity.errorDescribe.contains("申请退款")) {  //已经申请退款
            activity.emptyText.setText("该订单已申请退款");
        } else {
            activity.emptyText.setText(errorEntity.errorDescribe);
        }
    }

    @Override
    public void onNetError(String error) {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBeginConnect() {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
