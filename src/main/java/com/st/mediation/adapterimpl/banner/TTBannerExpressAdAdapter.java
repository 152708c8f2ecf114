/*
 * Loads one express banner through the openadsdk library, whose view exists only after the ad has
 * rendered. loadAdOnUiThread reads an activity, a container and a requested width and height from
 * the parameter map, and derives a size from the container when either value is zero. It then
 * starts a delegate with that size. The delegate requests one ad, attaches interaction and dislike
 * listeners, and calls render. Loaded is reported from onRenderSuccess, not from the load
 * callback. On destroy, the delegate releases the express ad object and removes its view on the UI
 * thread.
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sensetime.admob.utils.DeviceUtils;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.banner.api.ISTBannerAdResponse;

import java.util.HashMap;
import java.util.List;

public class TTBannerExpressAdAdapter extends BaseAdAdapter<ISTBannerAdResponse> {
    public static final String TAG5 = "TTBannerExpressAdAdapter";

    /**
     * Most recent delegate; it stays null until a load passes validation, which is why cancel
     * checks it before destroying.
     */
    public TTBannerExpressAdDelegate delegate;

    @Override
    public boolean canLoadAdInParallel() {
        return false;
    }

    @Override
    public void cancel() {
        // After the base class cancellation, onDestroy posts the release of the ad and its view to
        // the UI thread.
        super.cancel();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> objects) {
        Log.d(TAG5, "loadAdOnUiThread: ");
        Activity activity = ((Activity) objects.get("key_activity"));
        ViewGroup container = ((ViewGroup) objects.get("key_ad_container"));
        // Both size keys must hold Float values: the cast unboxes, so a missing key throws
        // NullPointerException before the validation below, and a value of another type throws
        // ClassCastException.
        float expectedWidth = ((float) objects.get("key_expected_width"));
        float expectedHeight = ((float) objects.get("key_expected_height"));
        // A null activity or container, or an empty appId or placementId, ends the load with
        // ST_1001.
        if (activity == null || container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e(TAG5, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        if (expectedWidth == 0F || expectedHeight == 0F) {
            // Fall back to the container width in dp with a 6.4:1 aspect ratio
            expectedWidth = container.getMeasuredWidth() / DeviceUtils.getScreenDensity(context);
            // Example: a container 1080 px wide at density 3.0 gives width 360, and 360 / 6.4 =
            // 56.25 rounds to 56; a container not yet measured gives 0 and 0, which load rejects.
            expectedHeight = Math.round(expectedWidth / 6.4F);
        }
        delegate = new TTBannerExpressAdDelegate(activity, container);
        delegate.load(expectedWidth, expectedHeight);
    }

    /**
     * The response object passed to the notify calls; it keeps the activity for the dislike
     * callback, plus the container, the express ad and its rendered view.
     */
    class TTBannerExpressAdDelegate implements ISTBannerAdResponse {

        public Activity activity;
        public ViewGroup container;
        public View bannerView;
        /**
         * Set as soon as the load callback returns an ad, before rendering, so that onDestroy can
         * release it.
         */
        private TTNativeExpressAd expressAd;

        public TTBannerExpressAdDelegate(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        public void load(float expectedWidth, float expectedHeight) {
            try {
                // Clears a view left by an earlier load on this same delegate before a new
                // request.
                if (bannerView != null) {
                    container.removeView(bannerView);
                    bannerView = null;
                }
                TTAdNative ttAdNative = TTAdManagerHolder.createAdNative(context, appId, "示例应用");
                // A zero size, including the unmeasured-container fallback, ends the load with
                // ST_1001; this check runs after createAdNative, so an exception there still
                // reports ST_1004.
                if (expectedWidth == 0F || expectedHeight == 0F) {
                    notifyFailed("ST_1001");
                    return;
                }
                Log.d(TAG5, "expectedWidth = " + expectedWidth + "; expectedHeight = " + expectedHeight);
                // Requests exactly one ad, with the express view size set to the width and height
                // computed above.
                ttAdNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(placementId)
                        .setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expectedWidth, expectedHeight).setImageAcceptedSize(320, 50).build(), new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        Log.d(TAG5, "onNativeExpressAdLoad: ");
                        // A null or empty result is reported as ST_2001.
                        if (list == null || list.isEmpty()) {
                            Log.d(TAG5, "onBannerAdLoad: ad == null");
                            notifyFailed("ST_2001");
                            return;
                        }
                        // Only the first ad is used; setAdCount(1) above asks for one.
                        TTNativeExpressAd ad = list.get(0);
                        expressAd = ad;
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                Log.d(TAG5, "onAdClicked: ");
                                notifyAdClicked(TTBannerExpressAdDelegate.this);
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                Log.d(TAG5, "onAdShow: ");
                                notifyAdImpression(TTBannerExpressAdDelegate.this);
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                Log.d(TAG5, "onRenderFail: ");
                                // A render failure is reported as ST_1004, the same code used for
                                // an exception thrown in load.
                                notifyFailed("ST_1004");
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                Log.d(TAG5, "onRenderSuccess: ");
                                // The rendered view becomes bannerView, so a successful load needs
                                // both the load callback and a render that delivers a non-null
                                // view.
                                bannerView = view;
                                if (bannerView != null)
                                    notifyAdLoaded(TTBannerExpressAdDelegate.this);
                                else
                                    notifyFailed("ST_2001");
                            }
                        });
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onCancel() {
                                Log.d(TAG5, "onCancel: ");
                            }

                            @Override
                            public void onSelected(int i, String s) {
                                Log.d(TAG5, "onSelected: ");
                                // Detaches the view from its current parent, not necessarily
                                // container, before the dismissal is reported.
                                if (bannerView.getParent() != null)
                                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                                notifyAdDismissed(TTBannerExpressAdDelegate.this);
                            }
                        });
                        ad.setSlideIntervalTime(30000);
                        // The listeners and interval are set before rendering starts, and render's
                        // result arrives in onRenderSuccess or onRenderFail above.
                        ad.render();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG5, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                        notifyFailed("error code = " + code);
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG5, "load: ST_EXCEPTION = " + e.getMessage());
                notifyFailed("ST_1004");
            }
        }

        @Override
        public void onRestart() {
            Log.d(TAG5, "onRestart: ");
        }

        @Override
        public void onPause() {
            Log.d(TAG5, "onPause: ");
        }

        @Override
        public void onDestroy() {
            Log.d(TAG5, "onDestroy: ");
            // On the UI thread the express ad is destroyed before its view is removed; both
            // references are cleared, so a second call finds nothing to release.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (expressAd != null) {
                        expressAd.destroy();
                        expressAd = null;
                    }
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
