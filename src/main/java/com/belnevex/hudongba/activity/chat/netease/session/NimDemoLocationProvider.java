/*
 * Implements the NIM UIKit location provider. requestLocation checks whether location service is
 * enabled. If it is off, a dialog offers cancel or open system location settings, and the method
 * returns without invoking the callback. If it is on, the AMap picker activity is started with the
 * callback. openMap starts the navigation activity with longitude, latitude and address passed as
 * extras.
 */
package com.belnevex.hudongba.activity.chat.netease.session;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.belnevex.hudongba.activity.chat.netease.location.activity.LocationAmapActivity;
import com.belnevex.hudongba.activity.chat.netease.location.activity.NavigationAmapActivity;
import com.belnevex.hudongba.activity.chat.netease.location.helper.NimLocationManager;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(final Context context, Callback callback) {
        if (!NimLocationManager.isLocationEnable(context)) {

            final EasyAlertDialog dialog = new EasyAlertDialog(context);
            dialog.setMessage("位置服务未开启");
            dialog.addNegativeButton("取消", -99999999, -100000000, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.addPositiveButton("设置", -99999999, -100000000, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Some devices lack this settings screen, so startActivity can throw; the
                    // exception is caught and logged instead of propagating.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                    }
                }
            });
            dialog.show();

            // Returning here means the callback is not called while the service is off.
            return;
        }
        LocationAmapActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        // The extras are keyed "longitude", "latitude" and "address"; the two coordinates are
        // passed as doubles.
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        context.startActivity(intent);

    }

}
