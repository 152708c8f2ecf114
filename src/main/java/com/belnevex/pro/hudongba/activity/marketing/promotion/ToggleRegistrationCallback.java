/*
 * Receives the result of a registration open or close request for MarketingAllPartyFragment. On
 * success, onComplete hands off to onToggled. onToggled broadcasts "UPDATE_ALL_PARTY", redraws the
 * fragment's adapter and shows a toast chosen by the state given at construction. Data and network
 * errors are only logged, with no toast and no refresh.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class ToggleRegistrationCallback extends ResultCallbackAdapter<String> {

    final MarketingAllPartyFragment activity;
    /**
     * The requested state: "0" selects the closed-registration toast and any other value the
     * opened one; it must be non-null.
     */
    final String state;

    ToggleRegistrationCallback(MarketingAllPartyFragment marketingAllPartyFragment, String str) {
        this.activity = marketingAllPartyFragment;
        this.state = str;
    }

    @Override
    public void onComplete(String result) {
        onToggled(result);

    }

    public void onToggled(String result) {
        // The base class's onComplete runs first, before the logging, broadcast and refresh below.
        super.onComplete(result);
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onComplete" + result);

        // The broadcast is sent through the application context, so it does not depend on the
        // fragment's own context.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        // notifyDataSetChanged only redraws rows from the data the adapter already holds; this
        // callback changes no party data itself.
        activity.adapter.notifyDataSetChanged();
        // For example, a callback built with "1" reaches the else branch and reports that
        // registration was opened.
        if (state.equals("0")) {
            ToastUtils.showToast(MainApplication.appContext, "已关闭报名");
        } else {
            ToastUtils.showToast(MainApplication.appContext, "已开启报名");
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onDataError" + CommonUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String message) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onNetError" + message);
    }

    /**
     * Nothing is done when the request starts.
     */
    @Override
    public void onBeginConnect() {

    }
}
