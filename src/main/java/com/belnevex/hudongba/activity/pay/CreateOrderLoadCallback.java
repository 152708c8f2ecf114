/*
 * Drives the pay method screen from the create-order request; each callback makes exactly one of
 * the pay method, loading and net error layouts visible. On success, the order entity's payment,
 * event and signing values are copied onto the activity. A one-second countdown to the order's end
 * time then replaces any running one, and the screen enters the normal or overtime state depending
 * on the remaining time.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.CreateOrderCallback;
import app.api.service.result.entity.CreateOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CountDownHelper;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class CreateOrderLoadCallback implements CreateOrderCallback {
    final ChosePayMethodActivity activity;

    CreateOrderLoadCallback(ChosePayMethodActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.CreateOrderCallback
    public void onOrderCreated(CreateOrderEntity createOrderEntity) {
        this.activity.payMethodLayout.setVisibility(View.VISIBLE);
        this.activity.detailsLoadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
        // Each assignment maps an entity field to the activity field on the left. Several pairs
        // carry different names, so check both sides before renaming either.
        this.activity.orderSubject = createOrderEntity.pay_title;
        this.activity.orderBody = createOrderEntity.pay_body;
        this.activity.totalFee = createOrderEntity.pay_money;
        this.activity.orderId = createOrderEntity.order_num;
        this.activity.pendingOrderField = createOrderEntity.pay_notify_url;
        this.activity.notifyUrl = createOrderEntity.pay_web_url;
        this.activity.payWebUrl = createOrderEntity.webUrl;
        this.activity.imageUrl = createOrderEntity.infoImage;
        this.activity.title = createOrderEntity.partyTitle;
        this.activity.timeText = createOrderEntity.partyStartDate;
        this.activity.eventId = createOrderEntity.success_url;
        this.activity.refundStatus = createOrderEntity.refund_state;
        this.activity.sign = createOrderEntity.aliRsa;
        this.activity.unsignedOrder = createOrderEntity.prestr;
        long timeDiffMillis = HudongbaUtils.getTimeDiffMillis(createOrderEntity.serverTime, createOrderEntity.orderEndDate);
        // Cancelling the previous timer first keeps a reload from leaving two countdowns ticking
        // into the same rest time view.
        if (this.activity.countDownTimer != null) {
            this.activity.countDownTimer.cancel();
        }
        // Ticks once per second over the computed remaining milliseconds and reports to the
        // activity's countDownCallback.
        this.activity.countDownTimer = new CountDownHelper(timeDiffMillis, 1000L, this.activity.restTimeView, this.activity.countDownCallback);
        this.activity.countDownTimer.start();
        // Only a positive remaining time gives the normal state; zero or a negative value shows
        // the overtime state right away.
        if (timeDiffMillis > 0) {
            this.activity.showNormalState();
        } else {
            this.activity.showOverTimeState();
        }
    }

    @Override // app.api.service.callback.CreateOrderCallback
    public void onComplete() {
        this.activity.payMethodLayout.setVisibility(View.GONE);
        this.activity.detailsLoadingLayout.setVisibility(View.VISIBLE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override // app.api.service.callback.CreateOrderCallback
    public void onNetError(String message) {
        this.activity.payMethodLayout.setVisibility(View.GONE);
        this.activity.detailsLoadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override // app.api.service.callback.CreateOrderCallback
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.payMethodLayout.setVisibility(View.GONE);
        this.activity.detailsLoadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(this.activity, resultErrorEntity, "我知道了");
    }
}
