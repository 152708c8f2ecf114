package com.mob.adsdk.banner;

import android.view.View;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls. A loaded banner; none is ever loaded here.
 */
public interface BannerAd {

    View getAdView();

    void setInteractionListener(BannerInteractionListener listener);
}
