/*
 * Loads a banner ad through MobAdSdk and passes its lifecycle events to the mediation base class.
 * loadAdOnUiThread takes the activity and container from the params map and checks the appId and
 * placementId fields. It then builds a YKBannerAdDelegate, whose load() initializes the SDK,
 * submits a privacy grant and starts a BannerAdLoader. The loader's callbacks send load, error,
 * exposure, close and click events to the notify methods, passing the delegate as the response.
 * The adapter keeps the latest delegate so cancel() can take the banner view out of the container.
 */
package com.st.mediation.adapterimpl.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.MobAdSdk;
import com.mob.adsdk.banner.BannerAd;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.banner.BannerAdLoader;
import com.mob.adsdk.banner.BannerInteractionListener;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.widget.GrantCallback;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.banner.api.ISTBannerAdResponse;

import java.util.HashMap;

public class YKBannerAdAdapter extends BaseAdAdapter<ISTBannerAdResponse> {

    public static final String TAG6 = "YKBannerAdAdapter";

    public YKBannerAdDelegate adDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> params) {

        Log.d(TAG6, "loadAdOnUiThread: ");
        // A missing map entry gives null; an entry of the wrong type throws ClassCastException
        // here, before any failure is reported.
        Activity activity = (Activity) params.get("key_activity");
        ViewGroup container = (ViewGroup) params.get("key_ad_container");

        // Only the activity and the two ids are checked; a null container still goes on to the
        // delegate and the loader.
        if (activity != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {

            // Each call replaces adDelegate, so cancel() only reaches the delegate from the most
            // recent load.
            adDelegate = new YKBannerAdDelegate(activity, container);
            adDelegate.load();
        } else {
            Log.e(TAG6, "loadAdOnUiThread: " + "appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
        }

    }

    @Override
    public boolean canLoadAdInParallel() {
        return false;
    }

    @Override
    public void cancel() {
        // The base cancel runs first; if no load has run yet, adDelegate is null and nothing else
        // happens.
        super.cancel();

        if (adDelegate != null) {
            adDelegate.onDestroy();
        }
    }

    /**
     * Runs the SDK load and also serves as the ISTBannerAdResponse passed to every notify call, so
     * the host reads the view from it through getBannerView.
     */
    class YKBannerAdDelegate implements ISTBannerAdResponse {

        public Activity activity;
        public ViewGroup container;

        public YKBannerAdDelegate(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        /**
         * Stays null until onLoaded runs, so getBannerView returns null before a successful load.
         */
        public BannerAd bannerAd;

        public void load() {
            try {
                // appId holds both SDK credentials joined by "_"
                String[] strings = appId.split("_");
                // For appId "a_b", the SDK is initialized with "a" and "b". An appId with no "_"
                // makes strings[1] throw, which the catch below reports as ST_1004.
                MobAdSdk.initMobAd(context, strings[0], strings[1]);

                // Consent is submitted as granted on every load. The callbacks only log, and the
                // loader below starts without waiting for them.
                MobAdSdk.submitPrivacyGrantResult(true, new GrantCallback<Void>() {
                    @Override
                    public void onComplete(Void value) {
                        Log.d(TAG6, "onComplete: ");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Log.d(TAG6, "onFailure: ");
                    }
                });

                BannerAdListener bannerAdListener = new BannerAdListener() {
                    @Override
                    public void onAdExposure() {
                        Log.d(TAG6, "onAdExposure: ");
                        notifyAdImpression(YKBannerAdDelegate.this);
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG6, "onAdClosed: ");
                        notifyAdDismissed(YKBannerAdDelegate.this);
                    }

                    @Override
                    public void onError(int adapter_error, String error) {
                        Log.d(TAG6, "onError: ADAPTER_ERROR = " + adapter_error + "_" + error);
                        // The SDK code and message are only logged; every SDK error is reported as
                        // ST_2001.
                        notifyFailed("ST_2001");
                    }

                    @Override
                    public void onLoaded(BannerAd ad) {
                        Log.d(TAG6, "onLoaded: ");
                        bannerAd = ad;
                        // Removes the ad view from the container given to the loader before
                        // success is reported, so the view returned by getBannerView is not left
                        // as that container's child. removeView does nothing if the view is not a
                        // child.
                        if (bannerAd != null && container != null) container.removeView(bannerAd.getAdView());
                        if (bannerAd == null || bannerAd.getAdView() == null) {
                            notifyFailed("ST_2001");
                        } else {
                            // The click listener is attached only when a usable view exists, right
                            // before the load is reported.
                            bannerAd.setInteractionListener(new BannerInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    Log.d(TAG6, "onAdClicked: ");
                                    notifyAdClicked(YKBannerAdDelegate.this);
                                }
                            });

                            notifyAdLoaded(YKBannerAdDelegate.this);
                        }
                    }
                };

                BannerAdLoader bannerAdLoader = new BannerAdLoader(activity, container, new MobADSize(-1, -2), placementId, bannerAdListener);
                bannerAdLoader.loadAd();
            } catch (Throwable e) {
                Log.e(TAG6, "load: ST_EXCEPTION = " + e);
                notifyFailed("ST_1004");
            }
        }

        @Override
        public View getBannerView() {
            return bannerAd != null ? bannerAd.getAdView() : null;
        }

        @Override
        public boolean hasExpired() {
            // The ad is never reported as expired.
            return false;
        }

        @Override
        public String getAdSource() {
            return "智达品效通";
        }

        /**
         * Pause and restart only log; the banner is not paused or resumed.
         */
        @Override
        public void onPause() {
            Log.d(TAG6, "onPause: ");
        }

        @Override
        public void onRestart() {
            Log.d(TAG6, "onRestart: ");
        }

        @Override
        public void onDestroy() {
            Log.d(TAG6, "onDestroy: ");
            // Only detaches the view from the container; bannerAd keeps its reference.
            if (bannerAd != null && container != null) {
                container.removeView(bannerAd.getAdView());
            }
        }
    }
}
