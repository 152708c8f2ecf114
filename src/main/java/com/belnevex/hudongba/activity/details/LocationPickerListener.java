/*
 * Handles the two buttons of the location popup in ModifyPartyLocationActivity by writing directly
 * into the activity's package-visible fields. One button switches the event to online; the other
 * opens GaodeMapNewActivity, and its answer returns through the activity's onActivityResult.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 地址列表弹出后 需要进行的操作
 */
class LocationPickerListener implements ViewClickCallback {

    final ModifyPartyLocationActivity activity;

    LocationPickerListener(ModifyPartyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_no_foucus:
                activity.locationView.setText("这是一个线上活动");
                // The three space-separated words become "|"-separated when saveLocation sends
                // them.
                activity.areaText = "线上活动 线上活动 线上活动";
                activity.detailsView.setText("");
                activity.locationLayout.setVisibility(View.GONE);
                // Zero coordinates mark the online choice. Because the save check compares them
                // with the opening values, switching away from a mapped place counts as an edit.
                activity.lat = 0;
                activity.lon = 0;
                break;
            case R.id.btn_share_friend:
                Intent intent = new Intent(activity, GaodeMapNewActivity.class);
                intent.putExtra("eventFrom", "modify_party");
                intent.putExtra("position", "");
                // The map starts from the coordinates the screen opened with, not from any place
                // picked since then.
                intent.putExtra("lat", activity.initialLat);
                intent.putExtra("lon", activity.initialLon);
                activity.startActivityForResult(intent, 20200);
                break;

        }
    }
}
