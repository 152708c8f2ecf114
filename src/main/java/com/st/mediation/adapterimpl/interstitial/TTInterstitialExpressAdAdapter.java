/*
 * Adapts a rendered (express) interstitial ad from the imported ad SDK to
 * ISTInterstitialAdResponse. loadAdOnUiThread reads the activity and expected size from the
 * params, and fills in a default size when either dimension is zero. It then validates appId,
 * placementId and the activity, destroys the previous delegate's ad and starts a new request. The
 * delegate loads a list of express ads, keeps the first one, attaches its interaction listener and
 * calls render. Success is reported only from onRenderSuccess, not when the list arrives. The
 * activity and size fields are written by the load and read by startRequest and showAd, so a load
 * must precede a show.
 */
package com.st.mediation.adapterimpl.interstitial;

import util.log.format.helper.AdLogHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.sensetime.admob.utils.DeviceUtils;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.interstitial.api.ISTInterstitialAdResponse;

import java.util.HashMap;
import java.util.List;

public class TTInterstitialExpressAdAdapter extends BaseAdAdapter<ISTInterstitialAdResponse> {
    public static final String TAG = "TTInterstitialExpressAdAdapter";

    public TTInterstitialExpressAdDelegate delegate;
    public Activity activity;

    /**
     * Size in dp handed to setExpressViewAcceptedSize; rewritten on every load, and replaced by
     * the default when either value is zero.
     */
    public float expectedWidth;
    public float expectedHeight;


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
        activity = (Activity) params.get("key_activity");
        // Both size keys must be present as Float values: a missing key makes the unboxing throw
        // NullPointerException, and another type throws ClassCastException, neither of which is
        // caught here.
        expectedWidth = (float) params.get("key_expected_width");
        expectedHeight = (float) params.get("key_expected_height");
        // No size given: use the screen width minus a margin, in dp, with a 2:3 aspect ratio
        if (expectedWidth == 0 || expectedHeight == 0) {
            // Example: a 1080 px wide screen at density 3.0 gives (1080 - 100) / 3 ≈ 326.7 dp wide
            // and 326.7 * 3 / 2 = 490 dp tall. Both dimensions are replaced even when only one was
            // zero.
            float width = (DeviceUtils.getScreenWidth(context) - 100f) / DeviceUtils.getScreenDensity(context);
            expectedWidth = width;
            expectedHeight = width * 3 / 2;
        }

        // Runs after the size step, so the fields are already updated when a load is rejected here
        // with ST_1001; the old delegate is kept in that case.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || activity == null) {
            AdLogHelper.logAndReportError(AdLogHelper.newBuilder("loadAdOnUiThread: appId = ").append(appId).append("; placementId = "), placementId, TAG, this, "ST_1001");
            return;
        }

        // The previous delegate's express ad is destroyed before the replacement request starts,
        // so two loaded ads are not held at once.
        if (delegate != null) {
            delegate.cancelAd();
        }
        delegate = new TTInterstitialExpressAdDelegate();
        delegate.startRequest();
    }

    class TTInterstitialExpressAdDelegate implements UnifiedInterstitialADListener, ISTInterstitialAdResponse {

        public TTNativeExpressAd expressAd;

        public TTInterstitialExpressAdDelegate() {}

        public final void startRequest() {
            try {
                // Same loader setup as the plain interstitial adapter; the slot below adds the
                // express view size in dp.
                TTAdNative adNative = TTAdManagerHolder.createAdNative(context, appId, "SampleApp");

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
                        .setImageAcceptedSize(2, 3)
                        .build();
                adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                        // Only the numeric code goes into the failure report; the message is just
                        // logged.
                        notifyFailed("error code = " + code);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        Log.d(TAG, "onNativeExpressAdLoad: ");
                        // A null or empty list counts as no fill and is reported as ST_2001, so
                        // the load is never reported as loaded in that case.
                        if (ads == null || ads.isEmpty()) {
                            Log.d(TAG, "onBannerAdLoad: ad == null");
                            notifyFailed("ST_2001");
                            return;
                        }

                        // Only the first ad is kept; any further ads in the list are neither
                        // stored nor rendered.
                        final TTNativeExpressAd expressAd = ads.get(0);
                        // Qualified with the delegate class because the local variable has the
                        // same name as the field.
                        TTInterstitialExpressAdDelegate.this.expressAd = expressAd;
                        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d(TAG, "onAdClicked: ");
                                notifyAdClicked(TTInterstitialExpressAdDelegate.this);
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d(TAG, "onAdShow: ");
                                notifyAdImpression(TTInterstitialExpressAdDelegate.this);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Log.d(TAG, "onRenderFail: ");
                                // A render failure after the ad has arrived is reported as a
                                // failed load with ST_1004.
                                notifyFailed("ST_1004");
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                Log.d(TAG, "onRenderSuccess: ");
                                // The load is reported only here, after rendering succeeds, so
                                // showAd is never offered an ad that has not rendered.
                                notifyAdLoaded(TTInterstitialExpressAdDelegate.this);
                            }
                        });
                        // Starts rendering; the result comes back through onRenderSuccess or
                        // onRenderFail above.
                        expressAd.render();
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
            // Does nothing before a load has stored an ad, or after cancelAd has cleared it.
            if (expressAd != null) {
                expressAd.showInteractionExpressAd(activity);
            }
        }

        @Override
        public boolean hasExpired() {
            // Loaded ads are never reported as expired by this adapter.
            return false;
        }

        public void cancelAd() {
            // Clearing the field after destroy turns later showAd and cancelAd calls into no-ops
            // until a new load stores an ad.
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        }

    }
}
