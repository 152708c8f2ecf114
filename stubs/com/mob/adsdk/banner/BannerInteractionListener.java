package com.mob.adsdk.banner;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls.
 */
public interface BannerInteractionListener {

    void onAdClicked();
}
