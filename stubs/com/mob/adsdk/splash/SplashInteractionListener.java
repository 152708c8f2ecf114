package com.mob.adsdk.splash;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls.
 */
public interface SplashInteractionListener {

    void onAdClicked();
}
