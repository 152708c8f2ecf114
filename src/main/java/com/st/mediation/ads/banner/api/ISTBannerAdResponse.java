package com.st.mediation.ads.banner.api;

import android.view.View;

import mediation.sdk.base.ad.core.AdEvent;

/**
 * A loaded banner ad, as STBannerAd hands it on.
 */
public interface ISTBannerAdResponse extends AdEvent {

    View getBannerView();

    void onRestart();

    void onPause();

    void onDestroy();
}
