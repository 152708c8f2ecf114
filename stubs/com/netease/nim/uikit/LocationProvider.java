// Stand-in for the NetEase IM UI kit: what the app gives the kit to pick a place and to show one.
package com.netease.nim.uikit;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
