package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent (GDT) ad SDK (outside SDK, not available here): only the members the
 * code calls.
 */
public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
