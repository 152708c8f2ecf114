/*
 * Handles the response of the sign-up status change sent by FissionListFragment.setReportStatus.
 * The status string given at construction picks the tracking event and toast. Success also
 * broadcasts UPDATE_ALL_PARTY so the fragment's UpdateReceiver reloads page 1; errors are only
 * logged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class ReportToggleCallback extends ResultCallbackAdapter {
    final FissionListFragment fragment;
    final String status;

    ReportToggleCallback(FissionListFragment fragment, String str) {
        this.fragment = fragment;
        this.status = str;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object bean) {
        handleReportResult((String) bean);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(FissionListFragment.TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String exception) {
        LogUtils.log(FissionListFragment.TAG, "onNetError" + exception);
    }

    public void handleReportResult(String bean) {
        super.onComplete(bean);
        LogUtils.log(FissionListFragment.TAG, "onComplete" + bean);
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));

        fragment.adapter.notifyDataSetChanged();
        // status must not be null, since equals is called on it; for example "0" reports closed
        // and "1" reports opened.
        if (status.equals("0")) {
            HudongbaUtils.trackEvent("裂变活动列表-【关闭报名】点击量");
            ToastUtils.showToast(MainApplication.appContext, "已关闭报名");
        } else {
            HudongbaUtils.trackEvent("裂变活动列表-【开启报名】点击量");
            ToastUtils.showToast(MainApplication.appContext, "已开启报名");
        }
    }
}
