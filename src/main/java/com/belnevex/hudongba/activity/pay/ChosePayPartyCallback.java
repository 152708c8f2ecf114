/*
 * Drives the three-state screen of ChosePayMethodNewActivity from one request: onBeginConnect
 * shows the loading layout, either error hook shows the network-error layout, and a successful
 * result shows the pay-method layout. On success bindPayMessage copies the order details into the
 * activity's fields and restarts a one-second countdown toward the order end date. It then
 * switches the activity to the payable or expired state.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PayPartyMessageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CountDownHelper;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 类--：ChosePayPartyCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：选择支付列表回调接口
 */
class ChosePayPartyCallback extends ResultCallbackAdapter {

    private final ChosePayMethodNewActivity activity;

    ChosePayPartyCallback(ChosePayMethodNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        bindPayMessage((PayPartyMessageEntity) result);
    }

    @Override
    public void onBeginConnect() {
        activity.payMethodLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        activity.payMethodLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        // Unlike onNetError, a data error also opens the activity's error dialog with the server's
        // error entity.
        activity.showErrorDialog(resultError);
    }

    @Override
    public void onNetError(String msg) {
        activity.payMethodLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 赋值
     */
    public void bindPayMessage(PayPartyMessageEntity entity) {
        activity.payMethodLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);

        // Each successful load overwrites all seven activity fields with the new entity's values.
        activity.money = entity.payMoney;
        activity.orderId = entity.orderId;
        activity.webUrl = entity.webUrl;
        activity.imageUrl = entity.infoImage;
        activity.title = entity.partyTitle;
        activity.time = entity.partyStartDate;
        activity.canRefundFlag = entity.isRefundState;

        // Remaining time is the gap between the server time and the order end date sent in the
        // same response, so the device clock does not enter this value.
        long millisInFuture = HudongbaUtils.getTimeDiffMillis(entity.serverTime,
                entity.orderEndDate);
        // Cancelling the old helper before replacing it keeps a reload from leaving two countdowns
        // writing to restTimeText.
        if (activity.countdownHelper != null)
            activity.countdownHelper.cancel();
        activity.countdownHelper = new CountDownHelper(millisInFuture,
                1000L, activity.restTimeText,
                activity.timeoutListener);
        activity.countdownHelper.start();

        // A zero or negative gap, e.g. serverTime already past orderEndDate, selects the expired
        // state; the countdown above was still started with that value.
        if (millisInFuture > 0) {
            // 未超时，可继续支付
            activity.showPayableState();
        } else {
            activity.showExpiredState();
        }
    }
}
