/*
 * Handles the location dialog. Choice 0 labels the address as an online event and sets
 * partyEntity.isOnline to "1". Choice 1 opens the map screen with the current latitude and
 * longitude and waits for its result under request code 20200, then plays the left-in transition.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;

class LocationSelectDialogListener implements SelectDialog.OnItemSelectListener {
    final CreationApplyPartyActivity activity;

    LocationSelectDialogListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
        switch (which) {
            case 0:
                activity.addressTv.setText("线上活动");
                // The map branch below does not touch isOnline, so a value set here stays as it is
                // until other code changes it.
                activity.partyEntity.isOnline = "1";
                break;
            case 1:
                Intent mapIntent = new Intent(activity, GaodeMapNewActivity.class);
                mapIntent.putExtra("eventFrom", "release_party");
                mapIntent.putExtra("position", "");
                mapIntent.putExtra("lat", activity.latitude);
                mapIntent.putExtra("lon", activity.longitude);
                activity.startActivityForResult(mapIntent, 20200);
                activity.startAnimLeftIn();
                break;
        }
    }
}
