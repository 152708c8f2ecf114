/*
 * Dispatches clicks from the place-choice popup on the culture publish page. Each button logs its
 * own statistics event. The online button sets the location text and party.area directly, the
 * offline button opens GaodeMapNewActivity with the current coordinates, and cancel only logs.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

/** 位置选择弹框点击事件分发 */
class PlaceChooseClickListener implements ViewClickCallback {

    final NewTemplateCultureActivity activity;

    PlaceChooseClickListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.btn_pop_cancel:
                StatisticsUtils.onEvent("release_party_place_cancel");
                break;
            //线上活动
            case R.id.btn_export_email:
                StatisticsUtils.onEvent("release_party_place_online");
                activity.locationItem.setRightText("线上活动");
                // For an online activity, area is 线上活动 repeated three times with spaces between,
                // and the location item shows the same word once.
                activity.party.area = "线上活动 线上活动 线上活动";
                break;
            // 线下活动
            case R.id.btn_export_phone:
                StatisticsUtils.onEvent("release_party_place_offline");
                Intent intent = new Intent(activity, GaodeMapNewActivity.class);
                intent.putExtra("eventFrom", "release_party");
                intent.putExtra("position", "");
                intent.putExtra("lat", activity.latitude);
                intent.putExtra("lon", activity.longitude);
                // The map screen's result returns to the activity under request code 20200.
                // position is sent empty, and eventFrom is release_party.
                activity.startActivityForResult(intent, 20200);
                break;
            default:
                break;
        }
    }
}
