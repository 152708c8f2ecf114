/*
 * When run, creates the GetLocationService intent, stores it in activity.locationIntent and starts
 * the service with it, so the activity keeps the same intent it started.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;

import com.belnevex.hudongba.service.GetLocationService;

class StartLocationServiceRunnable implements Runnable {
    final AllCityListSelectActivity activity;

    StartLocationServiceRunnable(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 开始定位
        activity.locationIntent = new Intent(activity, GetLocationService.class);
        activity.startService(activity.locationIntent);
    }
}
