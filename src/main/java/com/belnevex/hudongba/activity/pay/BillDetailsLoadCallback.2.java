package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.BillDetailsCallback;
import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class BillDetailsLoadCallback implements BillDetailsCallback {
    final BillDetailsActivity activity;

    BillDetailsLoadCallback(BillDetailsActivity billDetailsActivity) {
        this.activity = billDetailsActivity;
    }

    @Override // app.api.service.callback.BillDetailsCallback
    public void onBillDetails(String totalRevenue, String title, String serviceFee, String combination, String divide, String exportPath, String state, String serviceFeeDescription, List<BillDetailsEntity> list) {
        this.activity.state = state;
        this.activity.bill.total_revenue = totalRevenue;
        this.activity.bill.title = title;
        this.activity.bill.service_fee = serviceFee;
        this.activity.bill.combination = combination;
        this.activity.exportPath = exportPath;
        this.activity.divide = divide;
        this.activity.serviceFeeDescription = serviceFeeDescription;
        this.activity.fillDetails();
        if (list.size() > 0) {
            this.activity.billDetailsList.clear();
            this.activity.billDetailsList.addAll(list);
            if (this.activity.billDetailsList.size() <= 20) {
                this.activity.listView.noMoreData();
            }
        }
        this.activity.listView.loadComplete();
        this.activity.contentLayout.setVisibility(0);
        this.activity.emptyLayout.setVisibility(8);
        if ("1".equals(state)) {
            this.activity.page = 2;
        } else {
            this.activity.page = 1;
            this.activity.listView.noMoreData();
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(8);
    }

    @Override // app.api.service.callback.BillDetailsCallback
    public void onBeginConnect() {
        this.activity.emptyLayout.setVisibility(8);
        this.activity.contentLayout.setVisibility(8);
        this.activity.loadingLayout.setVisibility(0);
        this.activity.netErrorLayout.setVisibility(8);
    }

    @Override // app.api.service.callback.BillDetailsCallback
    public void onNetError(String message) {
        this.activity.contentLayout.setVisibility(8);
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(0);
        this.activity.emptyLayout.setVisibility(8);
    }

    @Override // app.api.service.callback.BillDetailsCallback
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.contentLayout.setVisibility(8);
        this.activity.loadingLayout.setVisibility(8);
        this.activity.netErrorLayout.setVisibility(0);
        this.activity.emptyLayout.setVisibility(8);
        DialogUtils.showErrorHintNew(this.activity, resultErrorEntity, "我知道了");
    }
}
