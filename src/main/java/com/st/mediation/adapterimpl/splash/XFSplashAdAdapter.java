/*
 * Loads an image splash ad through the XunFeiSplashImageAd helper and exposes it as a splash
 * response. loadAdOnUiThread checks the container and IDs and creates an XFSplashAdDelegate for
 * each load. The delegate's loadAd posts SDK setup and the helper's load as a Runnable. The
 * delegate is both the helper's listener and the object callers receive: onAdLoaded keeps the view
 * and reports the delegate as loaded, and showAd inserts that view and then asks the helper to
 * show it. Click, show, dismiss, skip and failure callbacks map to matching notify calls.
 */
package com.st.mediation.adapterimpl.splash;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.poly.IFLYPolyBase;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.XunFeiSplashImageAd;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

public class XFSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {

    private static final String TAG21 = XFSplashAdAdapter.class.getSimpleName();
    /**
     * Replaced on each load.
     */
    private XFSplashAdDelegate splashDelegate;

    class XFSplashAdDelegate implements XunFeiSplashImageAd.XFImageSplashAdListener, ISTSplashAdResponse {

        private final ViewGroup container;
        /**
         * Null until onAdLoaded, so showAd does nothing before then.
         */
        private View adView;

        XunFeiSplashImageAd imageAd;

        public XFSplashAdDelegate(ViewGroup container) {
            this.container = container;
        }

        void loadAd() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The try sits inside the Runnable, so errors from init or load are caught
                    // where they run and reported as ST_1004.
                    try {
                        // 初始化融合广告
                        IFLYPolyBase.init(null);
                        // Only placementId reaches the helper; appId is checked in
                        // loadAdOnUiThread but not passed here.
                        imageAd = new XunFeiSplashImageAd(context, placementId, XFSplashAdDelegate.this);
                        imageAd.loadAd();

                    } catch (Throwable t) {
                        Log.d(TAG21, "run: ST_EXCEPTION = " + t.getMessage());
                        notifyFailed("ST_1004");
                    }
                }
            });
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG21, "onAdClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onAdLoaded(View view) {
            Log.d(TAG21, "onAdLoaded: ");
            adView = view;
            // The delegate is reported as loaded without checking the view; a null view makes
            // showAd a no-op.
            notifyAdLoaded(this);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG21, "onAdShow: ");
            notifyAdImpression(this);
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG21, "onAdDismissed: ");
            notifyAdDismissed(this);
        }

        @Override
        public void onAdSkipped() {
            Log.d(TAG21, "onAdSkipped: ");
            notifyAdSkipped(this);
        }

        @Override
        public void onAdFailedToLoad(int code) {
            Log.d(TAG21, "onAdFailedToLoad: " + ("ADAPTER_ERROR = " + code));
            // The numeric code is only logged; the caller receives ST_2002.
            notifyFailed("ST_2002");
        }


        @Override
        public void showAd() {
            Log.d(TAG21, "showAd: ");
            // The view is attached to the container first, and only then is the helper told to
            // show the ad.
            if (container != null && adView != null) {
                container.removeAllViews();
                container.addView(adView);
                imageAd.showAD();
            }
        }

        @Override
        public String getAdSource() {
            return "VoiceAds";
        }

        @Override
        public boolean hasExpired() {
            return false;
        }
    }

    @Override
    public void cancel() {
        Log.d(TAG21, "cancel: ");
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> args) {
        Log.d(TAG21, "loadAdOnUiThread: ");
        ViewGroup container = (ViewGroup) (args.get("key_ad_container"));
        // A missing container or an empty appId or placementId stops with ST_1001 before any
        // delegate is built.
        if (container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.d(TAG21, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        splashDelegate = new XFSplashAdDelegate(container);
        splashDelegate.loadAd();
    }

}
