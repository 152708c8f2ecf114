package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 获取到派对详情成功，刷新界面
 */
class PartyDetailsCallback implements app.api.service.callback.PartyDetailsCallback {

    final PartyManagerActivity activity;
    final boolean isRefresh;

    /**
     * After each result exactly one of detailsPublishLayout, loadingLayout and netErrorLayout is
     * visible. With isRefresh false, the current content stays on screen while loading.
     */
    PartyDetailsCallback(PartyManagerActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onNetError(String message) {
        activity.detailsPublishLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Data errors show the dialog and then the same error layout as network errors.
        DialogUtils.showErrorHintNew(activity, resultErrorEntity, "我知道了");

        activity.detailsPublishLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity resultPartyDetailsEntity) {
        // The shared AppConfig copy is replaced on every successful load, whether or not it was a
        // refresh.
        AppConfig.partyDetails = resultPartyDetailsEntity;
        activity.showDetails(resultPartyDetailsEntity);
        activity.detailsPublishLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        if (isRefresh) {
            activity.detailsPublishLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.netErrorLayout.setVisibility(View.GONE);
        }
    }
}
