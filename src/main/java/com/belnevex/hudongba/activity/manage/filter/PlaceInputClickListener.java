/*
 * Confirms the detailed-place dialog. The trimmed text is validated and, when it differs from the
 * current location, sent through updateLocationInfo with the fragment's current area and
 * coordinates.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.EditText;
import android.widget.Toast;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class PlaceInputClickListener implements EditText2BtnDialog.ConfirmListener {

    final PartyEditFragment fragment;
    final EditText2BtnDialog dialog;

    PlaceInputClickListener(PartyEditFragment fragment, EditText2BtnDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText edt) {
        //统计
        StatisticsUtils.onEvent("sponsor_party_modify_place_detailed");
        String studyName = edt.getText().toString().trim();
        if (CommonUtils.isNullOrEmpty(studyName)) {
            // Empty input keeps the dialog open so the user can retry.
            fragment.showToast("活动详细地点请不能为空", Toast.LENGTH_SHORT);
        } else {
            if (fragment.getStringLength(studyName) > 100) {
                fragment.showToast("活动详细地点请在50字以内", Toast.LENGTH_SHORT);
            } else if (!studyName.equals(fragment.partyDetails.location)) {
                /*  提交部分修改请求  */
                fragment.updateLocationInfo(fragment.partyDetails.location_area,
                        studyName, "", fragment.locationLat, fragment.locationLon, "");
            }
            // This line is reached for any non-empty input. Too-long text is rejected with a toast
            // yet still closes the dialog, and unchanged text closes it without sending a request.
            dialog.dismiss();
        }
    }
}
