package com.mob.adsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls. A splash request answers "no ad" through onError, so the
 * splash goes on; nothing is fetched.
 */
public class SplashAdLoader {

    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, View skipView, String posId,
                          SplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(-1, "no ad");
    }
}
