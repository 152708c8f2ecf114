/*
 * Checks the home page's joined-party orders. With none, the activity loads its index ad instead.
 * With at least one, a RecordData with url "1" is posted on EventBus and the order entity reaches
 * the activity's handler as message 11 one second later. Errors and connection start do nothing,
 * so neither path runs on a failed request.
 */
package com.belnevex.hudongba.activity;

import android.os.Message;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.event.RecordData;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页订单数据的回调，没有订单时加载首页广告
 */
class HomeOrderCallback extends ResultCallbackAdapter<OrderEntity> {
    final TabNewHomeActivity activity;

    HomeOrderCallback(TabNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(OrderEntity entityList) {
        handleOrderResult(entityList);
    }

    public void handleOrderResult(OrderEntity entityList) {
        if (entityList.joinPartyList.size() <= 0) {
            this.activity.loadIndexAd();
            return;
        }
        RecordData recordData = new RecordData();
        recordData.url = "1";
        EventBus.getDefault().post(recordData);
        Message message = new Message();
        message.what = 11;
        message.obj = entityList;
        this.activity.handler.sendMessageDelayed(message, 1000L);
    }

    @Override
    public void onBeginConnect() {}

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {}

    @Override
    public void onNetError(String error) {}
}
