/*
 * Confirms the detailed-address dialog. It logs a statistics event, checks the trimmed text, and
 * asks the activity to update the location only when the text changed.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/**
 * 修改活动详细地址的dialog的点击事件
 */
class PartyUpdatePlaceClickListener implements EditText2BtnDialog.ConfirmListener {
    final EditText2BtnDialog dialog;
    final PartyUpdateActivity activity;

    PartyUpdatePlaceClickListener(PartyUpdateActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // 活动地点的点击事件
    @Override
    public void click(EditText text) {
        StatisticsUtils.onEvent("sponsor_party_modify_place_detailed");
        String locationNew = text.getText().toString().trim();
        // Empty input shows a toast and leaves the dialog open.
        if (HudongbaUtils.isNullOrEmpty(locationNew)) {
            activity.showToast("活动详细地点请不能为空", 0);
        } else {
            // getStringLength measures the text against a limit of 100; longer input also leaves
            // the dialog open.
            if (activity.getStringLength(locationNew) > 100) {
                activity.showToast("活动详细地点请在50字以内", 0);
                return;
            } else if (!locationNew.equals(activity.partyDetails.location)) {
                // The area and coordinates are kept, and the code and remark go as empty strings.
                // An unchanged address just closes the dialog.
                activity.updateLocation(activity.partyDetails.location_area, locationNew, "", activity.latitude, activity.longitude, "");
            }
            dialog.dismiss();
        }
    }
}
