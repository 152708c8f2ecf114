/*
 * Lets an app request an interstitial ad through a shared load control and receive its events.
 * loadAd creates one control per instance on first use, passes it the context and expected size as
 * extras, registers this object as its state and load listener, and starts the load. Every
 * callback the control sends is logged and passed on to the InterstitialAdListener when one is
 * set. loadAd takes no activity argument, so it has no null check, and the stored context is sent
 * under the activity key.
 */
package com.st.mediation.ads.interstitial.api;

import sdk.mediation.internal.core.AdLoadControlFactory;
import sdk.mediation.internal.core.control.STAdLoadControl;
import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class STInterstitialAd implements AdStateListener<ISTInterstitialAdResponse>,
        AdLoadListener<ISTInterstitialAdResponse> {

    public static final String LOG_TAG = "STInterstitialAd";
    public AdLoadControl<ISTInterstitialAdResponse> adLoader;
    public Context context;
    public String adUnitId;
    public float expectedWidth;
    public float expectedHeight;

    public InterstitialAdListener adListener;


    public boolean isLoading() {
        // The loader is cast to STAdLoadControl, so a loader of any other class throws
        // ClassCastException here and in loadAd.
        return adLoader != null && ((STAdLoadControl) adLoader).loading;
    }

    public void loadAd() {
        Log.d(LOG_TAG, "loadAd: ");

        if (adLoader == null) {
            Log.d(LOG_TAG, "loadAd: create STAdLoadControl");
            // The loader is created on the first call and reused. context and adUnitId are read
            // only here, so later changes to those fields do not affect it.
            adLoader = AdLoadControlFactory.getInstance().create(context, adUnitId, 3);
        }

        // A repeated call during a load returns early, leaving the running request's extras and
        // listeners as they were.
        if (((STAdLoadControl) adLoader).loading) {
            Log.d(LOG_TAG, "loadAd: ad is loading");
            return;
        }

        Log.d(LOG_TAG, "loadAd: start to load ad");
        // Extras are built fresh each call from the current size fields, which stay 0 until
        // setExpressAdWidthAndHeight is called.
        HashMap<String, Object> extra = new HashMap<>();
        // The stored context goes under the activity key, whatever Context subclass the
        // constructor received.
        extra.put("key_activity", context);
        extra.put("key_expected_width", expectedWidth);
        extra.put("key_expected_height", expectedHeight);

        STAdLoadControl control = (STAdLoadControl) adLoader;
        control.extras = extra;
        control.stateListener = this;
        control.loadListener = this;
        // The load starts only after the extras and both listeners are set, so even the first
        // callback reaches this object.
        control.load(1);
    }


    public STInterstitialAd(Context context, String adUnitId, InterstitialAdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    @Override
    public void onAdClicked(ISTInterstitialAdResponse response) {
        Log.d(LOG_TAG, "onAdClicked: ");
        if (adListener != null) {
            adListener.onAdClicked(response);
        }
    }

    @Override
    public void onAdImpression(ISTInterstitialAdResponse response) {
        Log.d(LOG_TAG, "onAdImpression: ");
        if (adListener != null) {
            adListener.onAdImpression(response);
        }
    }

    @Override
    public void onAdDismissed(ISTInterstitialAdResponse response) {
        Log.d(LOG_TAG, "onAdDismissed: ");
        if (adListener != null) {
            adListener.onAdDismissed(response);
        }
    }

    @Override
    public void onAdSkipped(ISTInterstitialAdResponse response) {
        Log.d(LOG_TAG, "onAdSkipped: ");
        // Unlike the banner wrapper, the skipped event is passed on to the app.
        if (adListener != null) {
            adListener.onAdSkipped(response);
        }
    }

    @Override
    public void onAdLoaded(List<ISTInterstitialAdResponse> responseList) {
        Log.d(LOG_TAG, "onAdLoaded: ");
        // An empty or null result is turned into failure code ST_2001 and sent through
        // onLoadFailed rather than onAdLoaded.
        if (responseList == null || responseList.isEmpty()) {
            onLoadFailed("ST_2001");
            return;
        }
        // The app receives just the first response in the list.
        if (adListener != null) {
            adListener.onAdLoaded(responseList.get(0));
        }
    }

    @Override
    public void onLoadFailed(String s) {
        Log.d(LOG_TAG, "onLoadFailed: ");
        if (adListener != null) {
            adListener.onAdLoadFailed(s);
        }
    }

    /**
     * Only stores the size; the values are copied into extras at the next loadAd.
     */
    public void setExpressAdWidthAndHeight(float expectedWidth, float expectedHeight) {
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
    }

    /**
     * Adds onAdSkipped beyond the banner listener's events. Every call is guarded by a null check
     * on adListener.
     */
    public interface InterstitialAdListener {
        void onAdLoaded(ISTInterstitialAdResponse adData);

        void onAdLoadFailed(String errorMessage);

        void onAdClicked(ISTInterstitialAdResponse adData);

        void onAdImpression(ISTInterstitialAdResponse adData);

        void onAdSkipped(ISTInterstitialAdResponse adData);

        void onAdDismissed(ISTInterstitialAdResponse adData);
    }

}
