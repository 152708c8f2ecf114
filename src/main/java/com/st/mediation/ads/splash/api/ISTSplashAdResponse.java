package com.st.mediation.ads.splash.api;

import mediation.sdk.base.ad.core.AdEvent;

/**
 * A loaded splash ad, as STSplashAd hands it on.
 */
public interface ISTSplashAdResponse extends AdEvent {

    void showAd();
}
