/*
 * Stores smsCount from the SMS marketing result as MsgWriteNewActivity's balanceThreshold and then
 * calls updateSendCount, so that recount runs after the new threshold is in place. The start and
 * failure hooks leave the threshold unchanged.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsMarketingEntity;

class SmsCountCallback extends ResultCallbackAdapter<SmsMarketingEntity> {
    final MsgWriteNewActivity activity;

    SmsCountCallback(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(SmsMarketingEntity result) {
        applySmsCount(result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String errorMsg) {

    }

    public void applySmsCount(SmsMarketingEntity result) {
        activity.balanceThreshold = result.smsCount;
        activity.updateSendCount();
    }
}
