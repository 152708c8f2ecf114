package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (outside SDK, not available here): only the members
 * the code calls. No interstitial ad is ever loaded here.
 */
public interface TTInteractionAd {

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
