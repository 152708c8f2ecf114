/*
 * Wraps a shared load control so an app can request a banner ad and get its events back. loadAd
 * creates one control per instance on first use and then reuses it. Each call fills the control's
 * extras with the activity, container and expected size, registers this object as both its state
 * and load listener, and starts the load. The control's callbacks are logged and passed on to the
 * app's BannerAdListener when one is set.
 */
package com.st.mediation.ads.banner.api;

import sdk.mediation.internal.core.AdLoadControlFactory;
import sdk.mediation.internal.core.control.STAdLoadControl;
import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

public class STBannerAd implements AdStateListener<ISTBannerAdResponse>, AdLoadListener<ISTBannerAdResponse> {

    public static final String LOG_TAG = "STBannerAd";
    public AdLoadControl<ISTBannerAdResponse> adLoader;
    public Context context;
    public String adUnitId;
    public float expectedWidth;
    public float expectedHeight;

    public BannerAdListener adListener;


    public boolean isLoading() {
        // The loader is cast to STAdLoadControl, so a loader of any other class throws
        // ClassCastException here and in loadAd.
        return adLoader != null && ((STAdLoadControl) adLoader).loading;
    }

    public void loadAd(Activity activity, ViewGroup container) {
        Log.d(LOG_TAG, "loadAd: ");
        // A null activity fails at once with ST_1001, before any loader is created. If no earlier
        // call built a loader, isLoading still returns false afterwards.
        if (activity == null) {
            if (adListener != null) {
                adListener.onAdLoadFailed("ST_1001");
            }
            return;
        }

        // The loader is built once and then reused. context and adUnitId are read only at this
        // point, so changing those fields after the first call does not change the loader.
        if (adLoader == null) {
            Log.d(LOG_TAG, "loadAd: create STAdLoadControl");
            adLoader = AdLoadControlFactory.getInstance().create(context, adUnitId, 5);
        }

        // A call made while a load is running returns without touching extras or listeners, so the
        // running request keeps the values it started with.
        if (((STAdLoadControl) adLoader).loading) {
            Log.d(LOG_TAG, "loadAd: ad is loading");
            return;
        }

        Log.d(LOG_TAG, "loadAd: start to load ad");
        // Extras are rebuilt on every call, so a size set through setExpressAdWidthAndHeight takes
        // effect at the next loadAd. Until it is set, both sizes are 0.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("key_activity", activity);
        extra.put("key_ad_container", container);
        extra.put("key_expected_width", expectedWidth);
        extra.put("key_expected_height", expectedHeight);

        STAdLoadControl control = (STAdLoadControl) adLoader;
        control.extras = extra;
        // Registering this object as both listeners routes every control callback through the
        // methods below before it reaches adListener.
        control.stateListener = this;
        control.loadListener = this;
        control.load(1);
    }


    public STBannerAd(Context context, String adUnitId, BannerAdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    @Override
    public void onAdClicked(ISTBannerAdResponse response) {
        Log.d(LOG_TAG, "onAdClicked: ");
        if (adListener != null) {
            adListener.onAdClicked(response);
        }
    }

    @Override
    public void onAdImpression(ISTBannerAdResponse response) {
        Log.d(LOG_TAG, "onAdImpression: ");
        if (adListener != null) {
            adListener.onAdImpression(response);
        }
    }

    @Override
    public void onAdDismissed(ISTBannerAdResponse response) {
        Log.d(LOG_TAG, "onAdDismissed: ");
        if (adListener != null) {
            adListener.onAdDismissed(response);
        }
    }

    @Override
    public void onAdSkipped(ISTBannerAdResponse response) {
        // Only logs, since BannerAdListener has no skipped callback.
        Log.d(LOG_TAG, "onAdSkipped: ");

    }

    @Override
    public void onAdLoaded(List<ISTBannerAdResponse> responseList) {
        Log.d(LOG_TAG, "onAdLoaded: ");
        // A null or empty list is reported as a failure with code ST_2001 through onLoadFailed, so
        // the app gets onAdLoadFailed instead of onAdLoaded.
        if (responseList == null || responseList.isEmpty()) {
            onLoadFailed("ST_2001");
            return;
        }
        // Only the first response is forwarded, and any others in the list are dropped.
        if (adListener != null) {
            adListener.onAdLoaded(responseList.get(0));
        }
    }

    @Override
    public void onLoadFailed(String errorCode) {
        Log.d(LOG_TAG, "onLoadFailed: ");
        if (adListener != null) {
            adListener.onAdLoadFailed(errorCode);
        }
    }

    /**
     * Only stores the size; it reaches the control on the next loadAd call.
     */
    public void setExpressAdWidthAndHeight(float expectedWidth, float expectedHeight) {
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
    }

    /**
     * Callbacks the app implements. Each one is called only when adListener is non-null.
     */
    public interface BannerAdListener {
        void onAdLoaded(ISTBannerAdResponse adData);

        void onAdLoadFailed(String errorMessage);

        void onAdClicked(ISTBannerAdResponse adData);

        void onAdImpression(ISTBannerAdResponse adData);

        void onAdDismissed(ISTBannerAdResponse adData);
    }

}
