/*
 * Loads a native ad through a shared load control and passes its load, click, impression and video
 * playback events to the app. loadAd creates one control per instance on first use. It hands the
 * control the context and expected size, plus this object under a video key when a video listener
 * was set beforehand, then registers itself as state and load listener and starts the load. Load
 * results go to NativeAdListener. Playback events arrive on the NativeAdMaterial methods and are
 * forwarded to NativeVideoAdStatusListener without the response object.
 */
package com.st.mediation.ads.nativead.api;

import sdk.mediation.internal.core.AdLoadControlFactory;
import sdk.mediation.internal.core.control.STAdLoadControl;
import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.listener.NativeAdMaterial;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class STNativeAd implements AdStateListener<ISTNativeAdResponse>, NativeAdMaterial<ISTNativeAdResponse>, AdLoadListener<ISTNativeAdResponse> {

    public static final String LOG_TAG = "STNativeAd";
    public AdLoadControl<ISTNativeAdResponse> adLoader;
    public Context context;
    public String adUnitId;
    public float expectedWidth;
    public float expectedHeight;


    /**
     * Read when extras are built and again on each playback callback. Only a non-null value at
     * loadAd time adds the video key, while replacing it later changes where already-routed events
     * go.
     */
    public NativeVideoAdStatusListener videoStatusListener;

    public NativeAdListener adListener;


    public boolean isLoading() {
        // The loader is cast to STAdLoadControl, so a loader of any other class throws
        // ClassCastException here and in loadAd.
        return adLoader != null && ((STAdLoadControl) adLoader).loading;
    }

    public void loadAd() {
        Log.d(LOG_TAG, "loadAd: ");

        if (adLoader == null) {
            Log.d(LOG_TAG, "loadAd: create STAdLoadControl");
            // The loader is created once per instance; context and adUnitId are read only here.
            adLoader = AdLoadControlFactory.getInstance().create(context, adUnitId, 1);
        }

        // A second call during a load returns without rebuilding extras, so a size or video
        // listener set in between is not picked up until the next load.
        if (((STAdLoadControl) adLoader).loading) {
            Log.d(LOG_TAG, "loadAd: ad is loading");
            return;
        }
        Log.d(LOG_TAG, "loadAd: start to load ad");
        HashMap<String, Object> extra = new HashMap<>();
        // The constructor only accepts an Activity, so the value under the activity key is always
        // one.
        extra.put("key_activity", context);
        extra.put("key_expected_width", expectedWidth);
        extra.put("key_expected_height", expectedHeight);
        if (videoStatusListener != null) {
            // This object is registered rather than the app's listener, so playback events pass
            // through onStart and its siblings, which re-check videoStatusListener on every call.
            extra.put("key_video_status_listener", this);
        }

        STAdLoadControl control = (STAdLoadControl) adLoader;
        control.extras = extra;
        control.stateListener = this;
        control.loadListener = this;
        control.load(1);
    }


    /**
     * Takes an Activity, though it is stored as a plain Context.
     */
    public STNativeAd(Activity context, String adUnitId, NativeAdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    @Override
    public void onAdClicked(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onAdClicked: ");
        if (adListener != null) {
            adListener.onAdClicked(response);
        }
    }

    @Override
    public void onAdImpression(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onAdImpression: ");
        if (adListener != null) {
            adListener.onAdImpression(response);
        }
    }

    @Override
    public void onAdDismissed(ISTNativeAdResponse response) {
        // Only logs, because NativeAdListener has no dismissed or skipped callbacks; onAdSkipped
        // below does the same.
        Log.d(LOG_TAG, "onAdDismissed: ");
    }

    @Override
    public void onAdSkipped(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onAdSkipped: ");
    }

    @Override
    public void onAdLoaded(List<ISTNativeAdResponse> responseList) {
        Log.d(LOG_TAG, "onAdLoaded: ");
        // A null or empty list becomes failure code ST_2001 through onLoadFailed.
        if (responseList == null || responseList.isEmpty()) {
            onLoadFailed("ST_2001");
            return;
        }
        // Only the first native response is handed to the app.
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
     * Each playback callback drops the response and calls the matching no-argument method. It only
     * logs when no video listener is set.
     */
    @Override
    public void onStart(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onStart: ");
        if (videoStatusListener != null) {
            videoStatusListener.onStart();
        }
    }

    @Override
    public void onPause(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onPause: ");
        if (videoStatusListener != null) {
            videoStatusListener.onPause();
        }
    }

    @Override
    public void onResume(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onResume: ");
        if (videoStatusListener != null) {
            videoStatusListener.onResume();
        }
    }

    @Override
    public void onComplete(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onComplete: ");
        if (videoStatusListener != null) {
            videoStatusListener.onComplete();
        }
    }

    @Override
    public void onReplay(ISTNativeAdResponse response) {
        Log.d(LOG_TAG, "onReplay: ");
        if (videoStatusListener != null) {
            videoStatusListener.onReplay();
        }
    }

    /**
     * Only stores the size, which is sent with the next loadAd.
     */
    public void setExpressAdWidthAndHeight(float expectedWidth, float expectedHeight) {
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
    }


    /**
     * Set this before loadAd, because the video key is added only if the listener is non-null when
     * extras are built.
     */
    public void setVideoStatusListener(NativeVideoAdStatusListener listener) {
        this.videoStatusListener = listener;
    }


    public interface NativeAdListener {
        void onAdLoaded(ISTNativeAdResponse adData);

        void onAdLoadFailed(String errorMessage);

        void onAdClicked(ISTNativeAdResponse adData);

        void onAdImpression(ISTNativeAdResponse adData);
    }

    /**
     * Playback events without the ad response, as passed on by the NativeAdMaterial methods above.
     */
    public interface NativeVideoAdStatusListener {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onReplay();
    }
}
