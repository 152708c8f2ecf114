/*
 * Follows one request that changes the party location on the newer edit screen. The constructor
 * captures the area, address, coordinates, code and remark. These go into detailsEntity and the
 * activity's latitude and longitude only after the server replies "1", and are then shown through
 * updateLocationDisplay. onBeginConnect opens the loading dialog, and each reply path closes it.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ReplyListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 修改活动地点Callback
 */
class PartyUpdateNewLocationCallback implements ReplyListener {
    final PartyUpdateNewActivity activity;
    final String locationArea;
    final String location;
    final double latitude;
    final double longitude;
    final String locationCode;
    final String remark;

    PartyUpdateNewLocationCallback(PartyUpdateNewActivity activity, String locationArea, String location, double latitude, double longitude, String locationCode, String remark) {
        this.activity = activity;
        this.locationArea = locationArea;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationCode = locationCode;
        this.remark = remark;
    }

    @Override
    public void onReplyDone(String message) {
        activity.dismissLoadingDialog();
        // Any other reply keeps the previous location and shows a retry-later toast.
        if ("1".equals(message)) {//修改成功
            activity.detailsEntity.location_area = locationArea;
            activity.detailsEntity.location = location;
            activity.latitude = latitude;
            activity.longitude = longitude;
            activity.detailsEntity.location_code = locationCode;
            activity.detailsEntity.remark = remark;
            // The display reads area and address back from detailsEntity, so the assignments above
            // must happen before this call.
            activity.updateLocationDisplay(activity.detailsEntity.location_area, activity.detailsEntity.location, remark);
            activity.showSaveSuccess();
        } else {
            activity.showToast(R.string.send_error_later, 0);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(entity);
    }

    @Override
    public void onNetError(String resultCode) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
