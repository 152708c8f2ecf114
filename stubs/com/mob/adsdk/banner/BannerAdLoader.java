package com.mob.adsdk.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.express.MobADSize;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls. A banner request answers "no ad" through onError; nothing is
 * fetched.
 */
public class BannerAdLoader {

    private final BannerAdListener listener;

    public BannerAdLoader(Activity activity, ViewGroup container, MobADSize size, String posId,
                          BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(-1, "no ad");
    }
}
