/*
 * Handles the server reply to turning a promotion's form on or off. On success it broadcasts
 * UPDATE_ALL_PARTY, so PartyUpdateReceiver reloads page 1, then redraws the adapter and shows a
 * toast that depends on the requested status. Both error paths only log, so the user sees no
 * message.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class ToggleFormCallback extends ResultCallbackAdapter {
    final PromotionListFragment fragment;
    /**
     * Status sent with the toggle request; it selects which toast is shown once the request
     * succeeds.
     */
    final String status;

    ToggleFormCallback(PromotionListFragment promotionListFragment, String str) {
        this.fragment = promotionListFragment;
        this.status = str;
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onComplete(Object obj) {
        handleComplete((String) obj);
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(PromotionListFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onNetError(String str) {
        LogUtils.log(PromotionListFragment.TAG, "onNetError" + str);
    }

    public void handleComplete(String str) {
        super.onComplete(str);
        LogUtils.log(PromotionListFragment.TAG, "onComplete" + str);
        // The adapter is redrawn with unchanged data. The updated items arrive through the reload
        // that this broadcast triggers.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        this.fragment.adapter.notifyDataSetChanged();
        // "0" shows the form-closed toast. Any other value shows the form-opened toast.
        if (this.status.equals("0")) {
            ToastUtils.showToast(MainApplication.appContext, "已关闭表单");
        } else {
            ToastUtils.showToast(MainApplication.appContext, "已开启表单");
        }
    }
}
