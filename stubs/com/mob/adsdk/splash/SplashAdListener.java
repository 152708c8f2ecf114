package com.mob.adsdk.splash;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls.
 */
public interface SplashAdListener {

    void onLoaded(SplashAd ad);

    void onError(int code, String message);

    void onAdExposure();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();
}
