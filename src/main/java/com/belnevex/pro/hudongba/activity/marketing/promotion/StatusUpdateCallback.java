/*
 * Handles the reply to a promotion status change. On success it broadcasts UPDATE_ALL_PARTY, which
 * RefreshReceiver answers by reloading page 1. It then redraws the adapter and shows a toast
 * chosen by the requested status. Errors are only logged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import app.api.service.callback.ResultCallbackAdapter;

class StatusUpdateCallback extends ResultCallbackAdapter {
    final PromotionListFragment2 fragment;
    /**
     * The status that was requested, not one read from the reply. "0" picks the first toast text
     * and any other value picks the second.
     */
    final String status;

    StatusUpdateCallback(PromotionListFragment2 fragment, String status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onComplete(Object data) {
        handleStatusSuccess((String) data);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(PromotionListFragment2.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(PromotionListFragment2.TAG, "onNetError" + error);
    }

    public void handleStatusSuccess(String data) {
        super.onComplete(data);
        LogUtils.log(PromotionListFragment2.TAG, "onComplete" + data);
        // notifyDataSetChanged only redraws the current rows. Fresh data comes from the reload
        // that receivers of this broadcast start.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        fragment.adapter.notifyDataSetChanged();
        if (status.equals("0")) {
            ToastUtils.showToast(MainApplication.appContext, "活动已下架");
        } else {
            ToastUtils.showToast(MainApplication.appContext, "活动已上架");
        }
    }
}
