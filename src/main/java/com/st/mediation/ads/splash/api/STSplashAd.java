/*
 * Loads splash ads for one placement through a load control made by a factory, and passes the
 * results and display events to one listener supplied by the app. loadAd creates the control on
 * first use and puts the activity and ad container into an extras map for it. It then registers
 * this object as the control's load and state listener and starts the load. The control reports
 * back through onAdLoaded or onLoadFailed, and later through impression, click, skip and dismiss,
 * each relayed only when a listener is set. The control's loading flag stops a second load from
 * starting while one is running.
 */
package com.st.mediation.ads.splash.api;

import sdk.mediation.internal.core.AdLoadControlFactory;
import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;
import sdk.mediation.internal.core.control.STAdLoadControl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

public class STSplashAd implements AdStateListener<ISTSplashAdResponse>, AdLoadListener<ISTSplashAdResponse> {
    public static final String TAG = STSplashAd.class.getSimpleName();
    public Activity activity;
    public ViewGroup adContainer;
    public String placementId;
    public SplashAdListener listener;
    /**
     * Null until the first loadAd, then reused. An activity or placementId changed later is never
     * given to the factory again, though the extras built on each load do pick up the current
     * fields.
     */
    public AdLoadControl<ISTSplashAdResponse> adLoadControl;

    public STSplashAd(Activity activity, String placementId,
                      ViewGroup adContainer, SplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.adContainer = adContainer;
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: ");
        if (adLoadControl == null) {
            Log.d(TAG, "loadAd: create STAdLoadControl");
            // Created with the activity as its context; the 2 is passed to the factory unchanged.
            adLoadControl = AdLoadControlFactory.getInstance()
                    .create(activity, placementId, 2);
        }
        // Assumes the factory returns an STAdLoadControl, or the cast throws. A call made while
        // loading returns early, so extras and listeners are never replaced mid-load.
        if (((STAdLoadControl) adLoadControl).loading) {
            Log.d(TAG, "loadAd: ad is loading");
            return;
        }
        Log.d(TAG, "loadAd: start to load ad");
        HashMap<String, Object> extras = new HashMap<>();
        // Read from the fields on every load, so an activity or container replaced before a later
        // load is passed on here.
        extras.put("key_activity", activity);
        extras.put("key_ad_container", adContainer);
        STAdLoadControl control = (STAdLoadControl) adLoadControl;
        control.extras = extras;
        control.loadListener = this;
        // Both slots point back here so the control's results reach the callbacks below.
        control.stateListener = this;
        control.load(1);
    }

    public boolean isLoading() {
        // Returns false before the first loadAd, since no control exists yet.
        return adLoadControl != null && ((STAdLoadControl) adLoadControl).loading;
    }

    @Override
    public void onAdLoaded(List<ISTSplashAdResponse> ads) {
        Log.d(TAG, "onAdLoaded: ");
        // A null or empty list is turned into a failure with code "ST_2001", so the listener sees
        // it the same way as a real failure.
        if (ads == null || ads.isEmpty()) {
            onLoadFailed("ST_2001");
            return;
        }
        if (listener != null) {
            // Only the first ad in the list is passed on; any others are dropped.
            listener.onAdLoaded(ads.get(0));
        }
    }

    @Override
    public void onLoadFailed(String errorCode) {
        Log.d(TAG, "onLoadFailed: ");
        // With no listener set, the failure is only logged.
        if (listener != null) {
            listener.onAdLoadFailed(errorCode);
        }
    }

    @Override
    public void onAdImpression(ISTSplashAdResponse adResponse) {
        Log.d(TAG, "onAdImpression: ");
        if (listener != null) {
            listener.onAdImpression(adResponse);
        }
    }

    @Override
    public void onAdClicked(ISTSplashAdResponse adResponse) {
        Log.d(TAG, "onAdClicked: ");
        if (listener != null) {
            listener.onAdClicked(adResponse);
        }
    }

    @Override
    public void onAdSkipped(ISTSplashAdResponse adResponse) {
        Log.d(TAG, "onAdSkipped: ");
        if (listener != null) {
            listener.onAdSkipped(adResponse);
        }
    }

    @Override
    public void onAdDismissed(ISTSplashAdResponse adResponse) {
        Log.d(TAG, "onAdDismissed: ");
        if (listener != null) {
            listener.onAdDismissed(adResponse);
        }
    }

    public interface SplashAdListener {

        void onAdLoaded(ISTSplashAdResponse adResponse);

        void onAdLoadFailed(String errorCode);

        void onAdImpression(ISTSplashAdResponse adResponse);

        void onAdClicked(ISTSplashAdResponse adResponse);

        void onAdSkipped(ISTSplashAdResponse adResponse);

        void onAdDismissed(ISTSplashAdResponse adResponse);
    }
}
