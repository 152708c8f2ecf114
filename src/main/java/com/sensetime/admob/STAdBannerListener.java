package com.sensetime.admob;

/**
 * Told what happens to a banner requested through STAdBannerView.
 */
public interface STAdBannerListener {
    void onAdLoaded(STAdData adData);

    void onNoAd();

    void onAdFailedToLoad(STAdData adData, int errorCode);

    void onAdShow(STAdData adData);

    void onAdClicked(STAdData adData);

    void onAdDismissed(STAdData adData);

    void onADStatusChanged(int progress);
}
