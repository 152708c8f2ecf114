/*
 * Requests the trip list with key "1" and an empty second argument on each click.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

class TourTripsClickListener implements View.OnClickListener {
    final TabTourActivity activity;

    TourTripsClickListener(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestTripsByKey("1", "");
    }
}
