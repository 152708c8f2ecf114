/*
 * Requests template ads, whose views the ad network SDK builds itself, and hands one rendered view
 * to the mediation layer. loadAdOnUiThread picks a view size from the parameters or from the
 * screen, validates the settings, builds an AdSlot and calls loadNativeExpressAd. The load
 * callback wraps the first returned ad in a TTNativeExpressAdDelegate and calls render. The render
 * listener then decides the outcome: success stores the view and calls notifyAdLoaded, and failure
 * calls notifyFailed. registerViewForInteraction only adds something once that view has been
 * stored.
 */
package com.st.mediation.adapterimpl.nativead;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sensetime.admob.utils.DeviceUtils;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Loads template (express) ads. Success is reported through notifyAdLoaded once a view has
 * rendered, not through notifyAdsLoaded.
 */
public class TTNativeExpressAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> {

    public final static String TAG = "TTNativeExpressAdAdapter";

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> parameters) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // Capped at five, as in the feed adapter; a value of 0 or less is rejected below with
        // ST_1001.
        loadNumber = Math.min(loadNumber, 5);

        float expectedWidth = (float) parameters.get("key_expected_width");
        float expectedHeight = (float) parameters.get("key_expected_height");
        // When either dimension is zero, the width falls back to the screen width minus 20 pixels,
        // divided by the density, and the height to 9/16 of that width; for example a 1080-pixel
        // screen at density 3 gives (1080 - 20) / 3 ≈ 353.3 wide and about 198.8 high.
        if (expectedWidth == 0 || expectedHeight == 0) {
            expectedWidth = (DeviceUtils.getScreenWidth(context) - 20) / DeviceUtils.getScreenDensity(context);
            expectedHeight = 9 * expectedWidth / 16;
        }

        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = "
                    + placementId + "; expect ad num = " + loadNumber);
            notifyFailed("ST_1001");
            return;
        }

        TTAdNative adNative = TTAdManagerHolder.createAdNative(context, appId, "示例应用");

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expectedWidth, expectedHeight) //期望模板广告view的size
                .setImageAcceptedSize(16, 9)
                .setAdCount(loadNumber) //请求广告数量为1到5条
                .build();

        // onError puts the SDK code into the failure message; every other outcome is decided in
        // onNativeExpressAdLoad.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                notifyFailed("error code = " + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, "onNativeExpressAdLoad: ");
                if (ads == null || ads.isEmpty()) {
                    notifyFailed("ST_2001");
                    return;
                }

                // Only the first ad is wrapped and rendered, even when up to five were requested;
                // the rest of the list gets no delegate.
                TTNativeExpressAd expressAd = ads.get(0);
                TTNativeExpressAdDelegate delegate = new TTNativeExpressAdDelegate(expressAd);
                delegate.render();
            }
        });
    }

    /**
     * Holds one express ad and, after a successful render, its view; the text, image and logo
     * getters return null because the content exists only inside that view.
     */
    class TTNativeExpressAdDelegate implements ISTNativeAdResponse {

        public TTNativeExpressAd expressAd;
        public View view;

        public TTNativeExpressAdDelegate(TTNativeExpressAd expressAd) {
            this.expressAd = expressAd;
        }

        @Override
        public String getAdSource() {
            return "穿山甲";
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getDesc() {
            return null;
        }

        @Override
        public String getButtonText() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public boolean isExpressAd() {
            return true;
        }

        /**
         * This form adds nothing to the container and attaches no listener; the ad view is placed
         * only by the one-argument form.
         */
        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container, ViewGroup imgContainer, List<View> clickableViews) {
            return container;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container) {
            Log.d(TAG, "registerViewForInteraction: ");

            // A null view, meaning render has not succeeded yet, leaves the container unchanged;
            // an attached view is first removed from its old parent because a View may have only
            // one parent, so registering in a second container moves the view there.
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            return container;
        }

        /**
         * The listener is set before render() is called, so the callbacks that decide the load
         * result are in place when rendering starts.
         */
        public void render() {
            Log.d(TAG, "render: ");

            //设置广告互动监听回调
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "onAdClicked: ");
                    notifyAdClicked(TTNativeExpressAdDelegate.this);
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(TAG, "onAdShow: ");
                    notifyAdImpression(TTNativeExpressAdDelegate.this);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail: ");
                    notifyFailed("ST_2001");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d(TAG, "onRenderSuccess: ");
                    // The view is stored before notifyAdLoaded so that a
                    // registerViewForInteraction call triggered by the notification finds it.
                    TTNativeExpressAdDelegate.this.view = view;
                    if (TTNativeExpressAdDelegate.this.view != null) {
                        notifyAdLoaded(TTNativeExpressAdDelegate.this);
                    }
                    else {
                        notifyFailed("ST_2001");
                    }
                }
            });

            expressAd.render();
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause: ");
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume: ");
        }

        /**
         * Only this lifecycle hook acts on the SDK object: it releases the express ad, while pause
         * and resume only log.
         */
        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            expressAd.destroy();
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public boolean isVideoAd() {
            Log.d(TAG, "isVideoAd: express ad");
            return false;
        }

    }
}
