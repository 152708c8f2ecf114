package com.sensetime.admob;

/**
 * Told what happens to a splash ad requested through STAdSpreadView.
 */
public interface STAdSpreadListener {
    void onAdLoaded(STAdData adData);

    void onNoAd();

    void onAdFailedToLoad(STAdData adData, int errorCode);

    void onAdShow(STAdData adData);

    void onAdClicked(STAdData adData);

    void onAdSkipped(STAdData adData);

    void onAdDismissed(STAdData adData);

    void onADStatusChanged(int progress);
}
