/*
 * Handles the reply to a location change from the edit fragment. The area, address, coordinates,
 * location code and remark are captured at construction, when the request is made. They are copied
 * into the fragment only if the reply reports success, so a failed request leaves the fragment's
 * previous location untouched. A loading dialog opens when the connection starts and every outcome
 * dismisses it.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.Toast;

import app.api.service.callback.ReplyListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class LocationCallback implements ReplyListener {

    final PartyEditFragment fragment;
    final String area;
    final String address;
    final double latitude;
    final double longitude;
    final String locationCode;
    final String remark;

    LocationCallback(PartyEditFragment fragment, String area, String address, double latitude, double longitude, String locationCode, String remark) {
        this.fragment = fragment;
        this.area = area;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationCode = locationCode;
        this.remark = remark;
    }

    @Override
    public void onReplyDone(String id) {
        fragment.dismissLoadingDialog();
        // Success arrives as is_update "1"; any other value is a failure. Fields are copied
        // before updateLocation redraws the views.
        if ("1".equals(id)) {
            fragment.partyDetails.location_area = area;
            fragment.partyDetails.location = address;
            // The coordinates go to the fragment's locationLat and locationLon fields rather than
            // into partyDetails.
            fragment.locationLat = latitude;
            fragment.locationLon = longitude;
            fragment.partyDetails.location_code = locationCode;
            fragment.partyDetails.remark = remark;
            fragment.updateLocation(area, address, remark);
            fragment.showModifySuccess();
        } else {
            fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorListener);
    }

    @Override
    public void onNetError(String error) {
        // Both error paths dismiss the dialog first. A network failure shows the same toast as a
        // rejected update, while a data error shows its error dialog.
        fragment.dismissLoadingDialog();
        fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }
}
