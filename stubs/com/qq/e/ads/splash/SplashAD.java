package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent (GDT) ad SDK (outside SDK, not available here): only the members the
 * code calls. A splash request answers "no ad" through onNoAD, so the
 * splash goes on; nothing is fetched or shown.
 */
public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
    }
}
