/*
 * Handles the response to a request that opens or closes sign-up for LuckDrawFragment2. Errors are
 * only logged. Success broadcasts UPDATE_ALL_PARTY, redraws the adapter and shows a toast chosen
 * by the state given at construction.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class ToggleSignUpRequestCallback extends ResultCallbackAdapter {
    final LuckDrawFragment2 fragment;
    /**
     * The state the request asked for: "0" makes the success toast say sign-up was closed, and any
     * other value says it was opened.
     */
    final String signUpState;

    ToggleSignUpRequestCallback(LuckDrawFragment2 fragment, String signUpState) {
        this.fragment = fragment;
        this.signUpState = signUpState;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object rawJson) {
        // The raw result is cast to String, so any other type throws ClassCastException here.
        this.handleToggleSuccess((String)rawJson);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(LuckDrawFragment2.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
    }

    @Override
    public void onNetError(String errorCode) {
        LogUtils.log(LuckDrawFragment2.TAG, "onNetError" + errorCode);
    }

    public void handleToggleSuccess(String rawJson) {
        super.onComplete(rawJson);
        LogUtils.log(LuckDrawFragment2.TAG, "onComplete" + rawJson);
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        // The adapter's own data is not changed here; only a redraw is requested.
        this.fragment.adapter.notifyDataSetChanged();
        if (this.signUpState.equals("0"))
            ToastUtils.showToast(MainApplication.appContext, "已关闭报名");
        else
            ToastUtils.showToast(MainApplication.appContext, "已开启报名");
    }
}
