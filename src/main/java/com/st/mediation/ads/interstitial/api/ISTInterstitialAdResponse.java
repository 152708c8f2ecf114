package com.st.mediation.ads.interstitial.api;

import mediation.sdk.base.ad.core.AdEvent;

/**
 * A loaded interstitial ad, as STInterstitialAd hands it on.
 */
public interface ISTInterstitialAdResponse extends AdEvent {

    void showAd();
}
