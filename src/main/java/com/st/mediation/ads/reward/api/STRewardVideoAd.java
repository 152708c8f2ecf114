/*
 * Loads rewarded video ads for one placement through a load control made by a shared factory, and
 * passes the results to one listener supplied by the app. loadAd creates the control on first use,
 * registers this object as both its load listener and its state listener, and starts a load. The
 * control then calls onAdLoaded or onLoadFailed, and later the impression, click, skip and dismiss
 * methods. Each of these forwards to the listener only when one is set.
 */
package com.st.mediation.ads.reward.api;

import sdk.mediation.internal.core.AdLoadControlFactory;
import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;
import sdk.mediation.internal.core.control.STAdLoadControl;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class STRewardVideoAd implements AdStateListener<ISTRewardVideoAdResponse>,
        AdLoadListener<ISTRewardVideoAdResponse> {
    public static final String TAG = STRewardVideoAd.class.getSimpleName();
    public Context context;
    public String placementId;
    public RewardVideoAdListener listener;
    /**
     * Null until the first loadAd. After that the same control is reused, so a later change to
     * context or placementId never reaches it.
     */
    public AdLoadControl<ISTRewardVideoAdResponse> adLoadControl;

    public STRewardVideoAd(Context context,
                           String placementId, RewardVideoAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: ");
        if (adLoadControl == null) {
            Log.d(TAG, "loadAd: create STAdLoadControl");
            // Built once, from the context and placementId held at this moment; the trailing 4 is
            // passed to the factory unchanged.
            adLoadControl = AdLoadControlFactory.getInstance()
                    .create(context, placementId, 4);
        }
        // Assumes the factory returns an STAdLoadControl, or the cast throws. A call made while
        // loading returns without touching extras or listeners.
        if (((STAdLoadControl) adLoadControl).loading) {
            Log.d(TAG, "loadAd: ad is loading");
            return;
        }
        Log.d(TAG, "loadAd: start to load ad");
        // A fresh, empty extras map is attached on each load, so nothing from an earlier load
        // carries over.
        HashMap<String, Object> extras = new HashMap<>();
        STAdLoadControl control = (STAdLoadControl) adLoadControl;
        control.extras = extras;
        // Both listener slots point back here, which is how the control's results reach the
        // callbacks below.
        control.loadListener = this;
        control.stateListener = this;
        control.load(1);
    }

    public boolean isLoading() {
        // Returns false before the first loadAd, since no control exists yet.
        return adLoadControl != null && ((STAdLoadControl) adLoadControl).loading;
    }


    @Override
    public void onAdClicked(ISTRewardVideoAdResponse adResponse) {
        Log.d(TAG, "onAdClicked: ");
        // With no listener set, the event is only logged.
        if (listener != null) {
            listener.onAdClicked(adResponse);
        }
    }

    @Override
    public void onAdDismissed(ISTRewardVideoAdResponse adResponse) {
        Log.d(TAG, "onAdDismissed: ");
        if (listener != null) {
            listener.onAdDismissed(adResponse);
        }
    }

    @Override
    public void onAdImpression(ISTRewardVideoAdResponse adResponse) {
        Log.d(TAG, "onAdImpression: ");
        if (listener != null) {
            listener.onAdImpression(adResponse);
        }
    }

    @Override
    public void onAdSkipped(ISTRewardVideoAdResponse adResponse) {
        Log.d(TAG, "onAdSkipped: ");
        if (listener != null) {
            listener.onAdSkipped(adResponse);
        }
    }

    @Override
    public void onAdLoaded(List<ISTRewardVideoAdResponse> ads) {
        Log.d(TAG, "onAdLoaded: ");
        // A null or empty result list is reported as a load failure with code "ST_2001", through
        // the same path as a real failure.
        if (ads == null || ads.isEmpty()) {
            onLoadFailed("ST_2001");
            return;
        }
        // Only the first ad in the list is handed on; any others are dropped.
        if (listener != null) {
            listener.onAdLoaded(ads.get(0));
        }
    }

    @Override
    public void onLoadFailed(String errorCode) {
        Log.d(TAG, "onLoadFailed: ");
        if (listener != null) {
            listener.onAdLoadFailed(errorCode);
        }
    }

    public interface RewardVideoAdListener {

        void onAdLoaded(ISTRewardVideoAdResponse adResponse);

        void onAdLoadFailed(String errorCode);

        void onAdImpression(ISTRewardVideoAdResponse adResponse);

        void onAdClicked(ISTRewardVideoAdResponse adResponse);

        void onAdSkipped(ISTRewardVideoAdResponse adResponse);

        void onAdDismissed(ISTRewardVideoAdResponse adResponse);
    }
}
