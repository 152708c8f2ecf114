package com.mob.adsdk.splash;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls. A loaded splash ad; none is ever loaded here.
 */
public interface SplashAd {

    void setInteractionListener(SplashInteractionListener listener);
}
