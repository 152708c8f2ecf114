/*
 * Receives the party-details load for PartyUpdateNewActivity and switches among three views:
 * scroll content, loading layout and network-error layout. Both error paths hide the content and
 * loading views and show the error layout, and a data error also opens the error dialog. Details
 * go to applyPartyDetails, and onComplete shows only the loading layout.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

/**
 * 活动数据请求回调
 */
class PartyUpdateDataCallback implements PartyDetailsCallback {

    final PartyUpdateNewActivity activity;

    PartyUpdateDataCallback(PartyUpdateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String error) {
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.showErrorDialog(entity);
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity data) {
        activity.applyPartyDetails(data);
    }

    @Override
    public void onComplete() {
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
