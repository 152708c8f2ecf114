/*
 * Gives the Tencent map a custom info window for a marker, showing MapViewActivity's destination
 * text, with a click handler that opens navigation.
 */
package com.belnevex.hudongba.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

class MapInfoWindowAdapter implements TencentMap.InfoWindowAdapter {
    final MapViewActivity activity;

    MapInfoWindowAdapter(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The layout is inflated anew on each call and stored in activity.infoView, replacing the
        // previous view.
        activity.infoView = LayoutInflater.from(activity).inflate(R.layout.layout_mapview_info, null);
        if (activity.infoView != null) {
            TextView tv = (TextView) activity.infoView.findViewById(R.id.tv_info_mapview);
            // Caps the text width at the screen width minus HudongbaUtils.dp2px(activity, 80.0),
            // so long destinations wrap inside the window.
            tv.setMaxWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - HudongbaUtils.dp2px(activity, 80.0));
            tv.setText(activity.destination);
            LinearLayout ll = (LinearLayout) activity.infoView.findViewById(R.id.ll_infowindow);
            ll.setOnClickListener(new InfoWindowClickListener(this));
        }
        return activity.infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
