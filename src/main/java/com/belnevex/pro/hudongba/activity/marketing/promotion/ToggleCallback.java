/*
 * Handles the reply to the enable/disable request from LuckDrawFragment.togglePartyEnabled. On
 * success it broadcasts UPDATE_ALL_PARTY so the list reloads page 1, redraws the adapter and shows
 * a toast chosen by the target status. Data and network errors are only logged, and the user sees
 * no message.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class ToggleCallback extends ResultCallbackAdapter {

    final LuckDrawFragment fragment;
    /**
     * The target status given to the request. "0" selects the closed toast and any other value the
     * opened one.
     */
    final String status;

    ToggleCallback(LuckDrawFragment luckDrawFragment, String toStatus) {
        this.fragment = luckDrawFragment;
        this.status = toStatus;
    }

    @Override
    public void onComplete(Object result) {
        onToggleSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onNetError" + error);
    }

    public void onToggleSuccess(String str) {
        super.onComplete(str);
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onComplete" + str);
        //刷新列表
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        fragment.promotionAdapter.notifyDataSetChanged();
        if (status.equals("0")) {
            ToastUtils.showToast(MainApplication.appContext, "已关闭拼团活动");
        } else {
            ToastUtils.showToast(MainApplication.appContext, "已开启拼团活动");
        }
    }

    @Override
    public void onBeginConnect() {

    }
}
