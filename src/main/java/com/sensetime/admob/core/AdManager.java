package com.sensetime.admob.core;

import com.sensetime.admob.STAdBannerListener;
import com.sensetime.admob.STAdBannerView;
import com.sensetime.admob.STAdSpreadListener;
import com.sensetime.admob.STAdSpreadView;
import com.sensetime.admob.utils.ThreadHelper;

/**
 * Ad service stand-in for banner and splash views: the SDK's ad server is not reached from here,
 * so every request answers "no ad" through the view's listener (onNoAd, on the UI thread) and the
 * caller's fallback runs. Nothing is fetched.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(AdViewBase view) {
        if (view instanceof STAdBannerView) {
            final STAdBannerListener listener = ((STAdBannerView) view).getAdListener();
            if (listener != null) {
                ThreadHelper.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAd();
                    }
                });
            }
        } else if (view instanceof STAdSpreadView) {
            final STAdSpreadListener listener = ((STAdSpreadView) view).getAdListener();
            if (listener != null) {
                ThreadHelper.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAd();
                    }
                });
            }
        }
    }
}
