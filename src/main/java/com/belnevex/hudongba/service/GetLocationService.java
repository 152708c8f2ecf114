/*
 * Performs a one-shot location lookup each time the service is started and publishes the result.
 * The city and province go out as a broadcast, while the coordinates, city code, city name and
 * first nearby place name are written into static application fields. The request goes through the
 * location SDK with GCJ-02 coordinates, and its callback is delivered on the main looper. The
 * callback reaches the service through a weak reference and stops quietly if the service is gone;
 * failed lookups show a centred toast.
 */
package com.belnevex.hudongba.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.ref.WeakReference;

public class GetLocationService extends Service {

    private String successAction = "com.belnevex.hudongba.get_location_success";
    private TencentLocationManager locationManager;
    private LocationCallback locationListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locate(getApplicationContext());
        return super.onStartCommand(intent, flags, startId);
    }


    public void locate(Context context) {
        // Without network the lookup is skipped entirely: there is no request, no broadcast and no
        // toast.
        if (!HudongbaUtils.isNetworkAvailable(this)) return;
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        this.locationListener = new LocationCallback(new WeakReference<>(this));

        if (locationManager != null) {
            // POI level is requested so that the result carries the nearby place list, whose first
            // entry the callback reads.
            final TencentLocationRequest request = TencentLocationRequest.create().setInterval(5000).setAllowGPS(true).setQQ("10001").setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
            locationManager.requestSingleFreshLocation(request, this.locationListener, Looper.getMainLooper());
        }
    }


    private class LocationCallback implements TencentLocationListener {
        private WeakReference<GetLocationService> serviceRef;

        public LocationCallback(WeakReference<GetLocationService> serviceWeakReference) {
            serviceRef = serviceWeakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (serviceRef == null) return;
            GetLocationService service = serviceRef.get();
            if (service == null) return;
            if (i == TencentLocation.ERROR_OK) {
                String cityStr = tencentLocation.getCity();
                String province = tencentLocation.getProvince();
                // Falls back to the city when the province is null or empty, so the "province"
                // extra may hold the city name.
                String userCity = HudongbaUtils.isNullOrEmpty(province) ? cityStr : province;
                // The broadcast is sent before the place list is checked, so a result with no
                // places is still broadcast and is then also reported with the failure toast.
                sendLocationBroadcast(cityStr, userCity, "2");
                LatLng point = new LatLng(tencentLocation.getLatitude(), tencentLocation
                        .getLongitude());
                String latitude = String.valueOf(point.latitude);
                String longitude = String.valueOf(point.longitude);
                // The coordinates are kept as decimal strings in these AppConfig fields, under the
                // fields' existing names.
                AppConfig.partyStatusCode = latitude;
                AppConfig.articleStatusCode = longitude;
                AppConfig.cityCode = tencentLocation.getCityCode();
                MainApplication.pendingAction = tencentLocation.getCity();
                if (tencentLocation.getPoiList().size() == 0) {
                    ToastUtils.showCenterToast(service, "定位失败，点击重试");
                    return;
                } else {
                    AppConfig.qqLoginState = tencentLocation.getPoiList().get(0).getName();
                }
            } else {
                ToastUtils.showCenterToast(service, "定位失败，点击重试");
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Log.i("", "name: " + name +
                    "status: " + status + "desc: " + desc);
        }
    }

    /**
     * Sends an implicit broadcast with the success action and the extras city, province and state;
     * receivers read those keys.
     */
    private void sendLocationBroadcast(String cityStr, String userCity, String status) {
        Intent intent = new Intent();
        intent.setAction(successAction);
        intent.putExtra("city", cityStr);
        intent.putExtra("province", userCity);
        intent.putExtra("state", status);
        sendBroadcast(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
