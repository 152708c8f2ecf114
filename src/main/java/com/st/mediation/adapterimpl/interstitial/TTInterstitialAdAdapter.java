/*
 * Adapts an interstitial ad from the imported ad SDK to the mediation layer's
 * ISTInterstitialAdResponse contract. loadAdOnUiThread reads the activity from the params and
 * checks appId, placementId and the activity. If they pass, it builds a new delegate and starts
 * its request. The delegate gets a TTAdNative from TTAdManagerHolder and loads the ad for the
 * placement. It keeps the loaded TTInteractionAd and reports load, impression, click and dismissal
 * through the base class's notify methods. The activity field is shared state: the load sets it
 * and showAd later reads it, so a load has to come before a show.
 */
package com.st.mediation.adapterimpl.interstitial;

import util.log.format.helper.AdLogHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.interstitial.api.ISTInterstitialAdResponse;

import java.util.HashMap;

public class TTInterstitialAdAdapter extends BaseAdAdapter<ISTInterstitialAdResponse> {
    public static final String TAG = "TTInterstitialAdAdapter";

    /**
     * Stays null until a load passes validation, which is why cancel checks it before use; each
     * valid load replaces it.
     */
    public TTInterstitialAdDelegate delegate;
    /**
     * Written from the "key_activity" param on every load, even one that then fails validation;
     * showAd uses whatever the latest load stored.
     */
    public Activity activity;

    @Override
    public void cancel() {
        Log.d(TAG, "cancel: ");
        if (delegate != null) {
            delegate.cancelAd();
        }
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> params) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // A missing key gives null, which the check below rejects; a value that is not an Activity
        // makes this cast throw ClassCastException.
        activity = (Activity) params.get("key_activity");
        // Any one empty id or a null activity ends the load with the ST_1001 report, and no
        // delegate is created, so the previous one stays in place.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || activity == null) {
            AdLogHelper.logAndReportError(AdLogHelper.newBuilder("loadAdOnUiThread: appId = ").append(appId).append("; placementId = "), placementId, TAG, this, "ST_1001");
            return;
        }
        delegate = new TTInterstitialAdDelegate();
        delegate.startRequest();
    }

    /**
     * Routes two callback sets into the same notify methods: the SDK listeners created in
     * startRequest, and the UnifiedInterstitialADListener methods below. It is also the response
     * object passed to the notify methods, so showAd and hasExpired are called on it.
     */
    class TTInterstitialAdDelegate implements UnifiedInterstitialADListener, ISTInterstitialAdResponse {

        public TTInteractionAd interactionAd;

        public TTInterstitialAdDelegate() {}

        /**
         * Reads context, appId and placementId from the enclosing adapter. A Throwable thrown
         * while creating the loader, building the slot or starting the load is caught and reported
         * as ST_1004; failures reported later arrive through onError instead.
         */
        public final void startRequest() {
            try {
                TTAdNative adNative = TTAdManagerHolder.createAdNative(context, appId, "SampleApp");

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(2, 3)
                        .build();
                adNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                        // Only the numeric code goes into the failure report; the message is just
                        // logged.
                        notifyFailed("error code = " + code);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ad) {
                        Log.d(TAG, "onInteractionAdLoad: ");
                        interactionAd = ad;
                        // The interaction listener is attached before notifyAdLoaded, so clicks,
                        // shows and dismissals are already forwarded once the ad can be shown.
                        interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "onAdClicked: ");
                                notifyAdClicked(TTInterstitialAdDelegate.this);
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow: ");
                                notifyAdImpression(TTInterstitialAdDelegate.this);
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.d(TAG, "onAdDismiss: ");
                                notifyAdDismissed(TTInterstitialAdDelegate.this);
                            }
                        });
                        // The delegate, not the SDK ad, is handed on, so callers display the ad
                        // through showAd.
                        notifyAdLoaded(TTInterstitialAdDelegate.this);
                    }
                });

            } catch (Throwable throwable) {
                AdLogHelper.logThrowable(throwable, AdLogHelper.newBuilder("run: ST_EXCEPTION = "), TAG);
                notifyFailed("ST_1004");
            }
        }

        @Override
        public void onADReceive() {
            Log.d(TAG, "onADReceive: ");
            notifyAdLoaded(this);
        }

        @Override
        public void onADOpened() {
            Log.d(TAG, "onADOpened: ");
        }

        @Override
        public void onADExposure() {
            Log.d(TAG, "onADExposure: ");
            notifyAdImpression(this);
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "onADClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onADLeftApplication() {
            Log.d(TAG, "onADLeftApplication: ");
        }

        @Override
        public void onADClosed() {
            Log.d(TAG, "onADClosed: ");
            notifyAdDismissed(this);
        }

        @Override
        public void onNoAD(AdError adError) {
            // A null adError is logged as unknown; in every case the failure is reported as
            // ST_2001.
            Log.d(TAG, AdLogHelper.newBuilder("onNoAD: ADAPTER_ERROR = ").append(adError == null ? "unknown" : (adError.getErrorCode() + "_" + adError.getErrorMsg())).toString());
            notifyFailed("ST_2001");
        }

        @Override
        public String getAdSource() {
            return "\u7a7f\u5c71\u7532";
        }

        @Override
        public void showAd() {
            // Does nothing until a load callback has stored an ad.
            if (interactionAd != null) {
                interactionAd.showInteractionAd(activity);
            }
        }

        @Override
        public boolean hasExpired() {
            // Loaded ads are never reported as expired by this adapter.
            return false;
        }

        public void cancelAd() {

        }

    }
}
