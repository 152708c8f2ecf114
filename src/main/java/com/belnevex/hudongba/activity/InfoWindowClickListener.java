/*
 * When the marker's info window is tapped, opens the map navigation dialog with MapViewActivity's
 * root view, longitude, latitude and destination, read at click time.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;

class InfoWindowClickListener implements View.OnClickListener {
    final MapInfoWindowAdapter owner;

    InfoWindowClickListener(MapInfoWindowAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showMapNavigation(owner.activity, owner.activity.rootView, owner.activity.longitude, owner.activity.latitude, owner.activity.destination);
    }
}
