/*
 * Loads one banner ad through the openadsdk native loader and reports the outcome through the base
 * adapter's notify methods. loadAdOnUiThread takes an activity and a container from the parameter
 * map and checks them, together with the base class appId and placementId. It then creates a
 * delegate that sends the request. The delegate is the response object passed to every notify
 * call: it keeps the loaded banner view, forwards click, impression and dislike events, and
 * removes the view from the container when destroyed. cancel on the adapter destroys the most
 * recent delegate.
 */
package com.st.mediation.adapterimpl.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.banner.api.ISTBannerAdResponse;

import java.util.HashMap;

public class TTBannerAdAdapter extends BaseAdAdapter<ISTBannerAdResponse> {
    public static final String TAG4 = "TTBannerAdAdapter";

    /**
     * Most recent delegate created by loadAdOnUiThread; it stays null until a load passes
     * validation, which is why cancel checks it before destroying.
     */
    public TTBannerAdDelegate delegate;

    @Override
    public boolean canLoadAdInParallel() {
        return false;
    }

    @Override
    public void cancel() {
        // The base class cancellation runs first; the delegate's onDestroy then posts the view
        // removal to the UI thread, whichever thread called cancel.
        super.cancel();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> objects) {
        Log.d(TAG4, "loadAdOnUiThread: ");
        // A missing key gives null and fails the check below, while a value of another type throws
        // ClassCastException here.
        Activity activity = ((Activity) objects.get("key_activity"));
        ViewGroup container = ((ViewGroup) objects.get("key_ad_container"));
        // If any of the four values is null or empty, the load ends with ST_1001 before any SDK
        // call is made.
        if (activity == null || container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e(TAG4, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        // Each load that passes validation creates a fresh delegate, so its bannerView starts
        // null.
        delegate = new TTBannerAdDelegate(activity, container);
        delegate.load();
    }

    /**
     * Holds the container supplied at load and the loaded banner view; getBannerView returns null
     * until onBannerAdLoad stores a view.
     */
    class TTBannerAdDelegate implements ISTBannerAdResponse {

        public ViewGroup container;
        public View bannerView;

        public TTBannerAdDelegate(Activity activity, ViewGroup container) {
            this.container = container;
        }

        public void load() {
            try {
                // Clears a view left by an earlier load on this same delegate, so the container
                // does not keep an old banner.
                if (bannerView != null) {
                    container.removeView(bannerView);
                    bannerView = null;
                }
                // Uses the base class context and appId; anything thrown here or by loadBannerAd
                // is caught below and reported as ST_1004.
                TTAdNative ttAdNative = TTAdManagerHolder.createAdNative(context, appId, "示例应用");
                // Requests the placement with an accepted image size of 320 by 50; the result
                // arrives on the listener below.
                ttAdNative.loadBannerAd(new AdSlot.Builder().setCodeId(placementId)
                                .setSupportDeepLink(true).setImageAcceptedSize(320, 50).build(),
                        new TTAdNative.BannerAdListener() {

                            @Override
                            public void onBannerAdLoad(TTBannerAd ad) {
                                Log.d(TAG4, "onBannerAdLoad: ");
                                // When the ad or its view is null, the callback returns without
                                // storing anything and without notifying.
                                if (ad == null) {
                                    Log.d(TAG4, "onBannerAdLoad: ad == null");
                                    return;
                                }
                                View bannerView = ad.getBannerView();
                                if (bannerView == null) {
                                    Log.d(TAG4, "onBannerAdLoad: bannerView == null");
                                    return;
                                }
                                // 30000 milliseconds sets a 30-second interval.
                                ad.setSlideIntervalTime(30000);
                                // Stored on the delegate rather than in the local variable of the
                                // same name, and before the listeners are attached, so the dislike
                                // callback and getBannerView both see it.
                                TTBannerAdDelegate.this.bannerView = bannerView;
                                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        Log.d(TAG4, "onAdClicked: ");
                                        notifyAdClicked(TTBannerAdDelegate.this);
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        Log.d(TAG4, "onAdShow: ");
                                        notifyAdImpression(TTBannerAdDelegate.this);
                                    }
                                });
                                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                                    @Override
                                    public void onCancel() {
                                        Log.d(TAG4, "onCancel: ");
                                    }

                                    @Override
                                    public void onSelected(int i, String s) {
                                        Log.d(TAG4, "onSelected: ");
                                        // The view is detached from whatever parent holds it,
                                        // which is not necessarily container, and then the
                                        // dismissal is reported.
                                        if (TTBannerAdDelegate.this.bannerView.getParent() != null)
                                            ((ViewGroup) TTBannerAdDelegate.this.bannerView.getParent())
                                                    .removeView(TTBannerAdDelegate.this.bannerView);
                                        notifyAdDismissed(TTBannerAdDelegate.this);
                                    }
                                });
                                // Loaded is reported only after the view is stored and the
                                // listeners are set, so getBannerView is non-null at this point.
                                notifyAdLoaded(TTBannerAdDelegate.this);
                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.d(TAG4, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                                // SDK errors are reported with the numeric code in the message
                                // instead of an ST_ code.
                                notifyFailed("error code = " + code);
                            }
                        });
            } catch (Throwable e) {
                Log.e(TAG4, "load: ST_EXCEPTION = " + e.getMessage());
                notifyFailed("ST_1004");
            }
        }

        /**
         * The pause and restart hooks only log.
         */
        @Override
        public void onRestart() {
            Log.d(TAG4, "onRestart: ");
        }

        @Override
        public void onPause() {
            Log.d(TAG4, "onPause: ");
        }

        @Override
        public void onDestroy() {
            Log.d(TAG4, "onDestroy: ");
            // The removal is posted because views must be changed on the UI thread; if no banner
            // has been stored, nothing is removed.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        container.removeView(bannerView);
                        bannerView = null;
                    }
                }
            });
        }

        @Override
        public String getAdSource() {
            return "穿山甲";
        }

        @Override
        public boolean hasExpired() {
            // Always false, so this adapter never reports the banner as expired.
            return false;
        }

        @Override
        public View getBannerView() {
            return bannerView;
        }
    }
}
