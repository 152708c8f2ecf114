/*
 * Drives the appointment details screen of DateManagerActivity for one request by switching among
 * the details scroll view, the loading layout and the network error layout. A response is handed
 * to bindAppointment before the details are shown. Network errors and data errors with unlisted
 * codes show the error layout.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.ResultErrorEntity;

class DateManagerAppointmentCallback extends BaseTransListener {

    final DateManagerActivity activity;
    /**
     * When this is false, connecting does not hide the current details, so the screen stays as it
     * is until the reply arrives.
     */
    final boolean showLoading;

    DateManagerAppointmentCallback(DateManagerActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onBeginConnect() {
        if (showLoading) {
            activity.detailsScroll.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.netErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // These codes go to logout and 88001–88003 send a broadcast. Both paths leave
        // the visible layouts unchanged.
        if ("10006".equals(error.errorCode) || "10007".equals(error.errorCode) || "10008".equals(error.errorCode) || "10010".equals(error.errorCode)) {
            activity.logout();
        } else if ("88001".equals(error.errorCode) || "88002".equals(error.errorCode) || "88003".equals(error.errorCode)) {
            activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
        } else {
            activity.detailsScroll.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetError(String msg) {
        // Hides the details even if they were shown by an earlier load.
        activity.detailsScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEvent(Object response) {
        // Binding runs before the scroll view is made visible, so the details appear already
        // filled.
        activity.bindAppointment((AppointmentEntity) response);
        activity.detailsScroll.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
