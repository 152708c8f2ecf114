/*
 * Fills SmsMarketingNewActivity from the marketing summary the server returns. The SMS counts go
 * into the activity's count and state fields, the state value is shown, and six notification rows
 * get their switch and count values. A limited-time SMS line is shown only when limitRemainNum is
 * not blank. The start and error callbacks do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsMarketingEntity;

import com.belnevex.hudongba.utils.CommonUtils;

/**
 * 短信营销回调类
 */
class SmsMarketingCallback extends ResultCallbackAdapter {
    final SmsMarketingNewActivity activity;

    SmsMarketingCallback(SmsMarketingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object object) {
        bindMarketingInfo((SmsMarketingEntity) object);
    }

    public void bindMarketingInfo(SmsMarketingEntity entity) {
        activity.count = entity.smsCount;
        // state holds allSmsCount, which the notice click listeners compare with 500 before they
        // enable a notice.
        activity.state = entity.allSmsCount;
        final int remainingSms = activity.state;
        int price = activity.count;
        activity.smsNumText.setText(remainingSms + "");
        // The list must hold at least six rows in a fixed order. Indexes 0 to 5 take the
        // noreadNotice, joinSuccess, nopayOrder, auit, partyJourney and partyFinish fields, so the
        // assignments below are not in index order.
        activity.notificationEntities.get(0).is_open = entity.noreadNoticeSwitch;
        activity.notificationEntities.get(1).is_open = entity.joinSuccessSwitch;
        activity.notificationEntities.get(4).is_open = entity.partyJourneySwitch;
        activity.notificationEntities.get(3).is_open = entity.auitSwitch;
        activity.notificationEntities.get(2).is_open = entity.nopayOrderSwitch;
        activity.notificationEntities.get(5).is_open = entity.partyFinishSwitch;
        activity.notificationEntities.get(0).joinSuccessCount = entity.noreadNoticeCount;
        activity.notificationEntities.get(1).joinSuccessCount = entity.joinSuccessCount;
        activity.notificationEntities.get(4).joinSuccessCount = entity.partyJourneyCount;
        activity.notificationEntities.get(3).joinSuccessCount = entity.auitCount;
        activity.notificationEntities.get(2).joinSuccessCount = entity.nopayOrderCount;
        activity.notificationEntities.get(5).joinSuccessCount = entity.partyFinishCount;
        activity.adapter.notifyDataSetChanged();
        activity.limitSmsText.setVisibility(View.GONE);
        if (CommonUtils.isNotBlank(entity.limitRemainNum)) {
            activity.limitSmsText.setText("其中包含" + entity.limitRemainNum + "条限时短信 >");
            activity.limitSmsText.setVisibility(View.VISIBLE);
        } else {
            activity.limitSmsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {

    }

    @Override
    public void onNetError(String error) {

    }





}
