/*
 * Routes the address editor's two buttons, and each logs a statistics event first. The offline
 * button starts an activity for a result, passing the current coordinates. The online button calls
 * editRemark to edit the remark.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 编辑地址的点击事件
 */
class PartyUpdateNewMapClickListener implements ViewClickCallback {
    final PartyUpdateNewActivity activity;

    PartyUpdateNewMapClickListener(PartyUpdateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_export_phone: {//线下地址
                StatisticsUtils.onEvent("sponsor_party_modify_place_offline");
                Intent intent = new Intent(activity,
                        GaodeMapNewActivity.class);
                intent.putExtra("eventFrom", "modify_party");
                intent.putExtra("position", "");
                intent.putExtra("lat", activity.latitude);
                intent.putExtra("lon", activity.longitude);
                // Latitude and longitude are read at click time. The result is delivered to the
                // activity's onActivityResult under request code 20200.
                activity.startActivityForResult(intent, 20200);
            }
            break;
            case R.id.btn_export_email:
                StatisticsUtils.onEvent("sponsor_party_modify_place_online");
                activity.editRemark();
                break;
            default:
                break;
        }
    }
}
