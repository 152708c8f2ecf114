/*
 * Fetches a single location fix through the Tencent location SDK and hands it back through a
 * callback. requestLocation registers this object as the listener and stores the callback. The
 * first onLocationChanged stores the result and its error code, runs the callback, and then
 * stopLocation unregisters the listener and clears the callback. getLocation is meant to be read
 * inside that callback and returns the stored location only when the stored code is ERROR_OK.
 */
package com.belnevex.pro.hudongba.activity.marketing.gaodemap;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 腾讯地图 定位
 * 在定位请求时，为避免重复请求，通过变量 requesting 做了标记
 * 每次请求后都需要通过 stopLocation()方法 停止 location
 * isRequesting()方法 通过 requesting 判断此时定位是否在请求中
 * getLocation()方法中通过 status 判断是否定位成功
 */
public class LocationHelper implements TencentLocationListener {

    private TencentLocation location;
    private int status;
    private boolean requesting;
    private Runnable callback;
    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        status = error;
        this.location = location;
        if (callback != null) {
            callback.run();
        }
        // Stopping runs after the callback, so one result ends the request even though a 5000 ms
        // interval was set.
        stopLocation();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // do nothing
    }

    public void requestLocation(Runnable runnable) {
        // While a request is pending, further calls are ignored and their runnable is never run.
        if (!requesting) {
            requesting = true;
            callback = runnable;
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setInterval(5000); // 定位时间间隔，毫秒
            request.setRequestLevel(4);
            TencentLocationManager.getInstance(context).requestLocationUpdates(request, this);
        }
    }

    public void stopLocation() {
        if (requesting) {
            TencentLocationManager.getInstance(context).removeUpdates(this);
            requesting = false;
            callback = null;
        }
    }

    public boolean isRequesting() {
        return requesting;
    }

    public TencentLocation getLocation() {
        return status == TencentLocation.ERROR_OK ? location : null;
    }

}
