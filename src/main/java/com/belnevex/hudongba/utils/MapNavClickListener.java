/*
 * Routes a tap in the map chooser to one of three DialogUtils openers, chosen by the tapped view's
 * id. Each opener gets the same stored coordinates, place name and activity.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * The map chooser of DialogUtils.showMapNav: the tapped button opens the place in Baidu, Amap or
 * Tencent maps.
 */
final class MapNavClickListener implements ViewClickCallback {
    /**
     * The coordinates stay the strings they were given; nothing here parses them.
     */
    final String baiduLng;
    final String baiduLat;
    final String placeName;
    final Activity activity;

    MapNavClickListener(String baiduLng, String baiduLat, String placeName, Activity activity) {
        this.baiduLng = baiduLng;
        this.baiduLat = baiduLat;
        this.placeName = placeName;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ids come from a shared layout: btn_export_phone opens Baidu, btn_export_email opens
        // Amap, and btn_three opens Tencent maps. A tap on any other view does nothing.
        int id = view.getId();
        if (id == R.id.btn_export_phone) {
            DialogUtils.openBaiduMap(baiduLng, baiduLat, placeName, activity);
        } else if (id == R.id.btn_export_email) {
            DialogUtils.openAmap(baiduLng, baiduLat, placeName, activity);
        } else if (id == R.id.btn_three) {
            DialogUtils.openTencentMap(baiduLng, baiduLat, placeName, activity);
        }
    }
}
