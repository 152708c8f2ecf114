package com.sensetime.admob.Native;

/**
 * Told what happens to a native ad requested through NativeAD.
 */
public interface NativeAdListener {
    void onADLoaded(NativeADData adData);

    void onNoAd(String errorMsg);

    void onADError(NativeADData adData, String errorContent);

    void onAdShow(NativeADData adData);

    void onAdClicked(NativeADData adData);

    void onAdDismissed(NativeADData adData);

    void onADStatusChanged(int progress);
}
