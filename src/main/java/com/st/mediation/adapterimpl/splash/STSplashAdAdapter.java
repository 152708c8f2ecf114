/*
 * Requests a splash ad through STAdSpreadView and, once it has loaded, shows it by swapping the
 * view into a caller-supplied container. loadAdOnUiThread checks the container from adInfo along
 * with appId and placementId, then creates a delegate. The delegate's postLoad builds the view and
 * config and starts the request on the UI thread. The delegate is also the spread listener,
 * turning each SDK event into a notify call with itself as the response. The container keeps its
 * earlier children until showAd runs.
 */
package com.st.mediation.adapterimpl.splash;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.sensetime.admob.STAdData;
import com.sensetime.admob.STAdDisplayMode;
import com.sensetime.admob.STAdSpreadConfig;
import com.sensetime.admob.STAdSpreadListener;
import com.sensetime.admob.STAdSpreadView;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

/**
 * SenseNeo 开屏广告.
 */
public class STSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {
    public static final String logTag = STSplashAdAdapter.class.getSimpleName();
    public STSplashAdDelegate splashDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> adInfo) {
        Log.d(logTag, "loadAdOnUiThread: ");
        ViewGroup adContainer = (ViewGroup) adInfo.get("key_ad_container");
        if (adContainer == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e(logTag, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        splashDelegate = new STSplashAdDelegate(adContainer);
        splashDelegate.postLoad();
    }

    @Override
    public void cancel() {
        // Only logs; the delegate and its request are left as they are.
        Log.d(logTag, "cancel: ");
    }

    class STSplashAdDelegate implements STAdSpreadListener, ISTSplashAdResponse {

        public STAdSpreadView spreadView;
        /**
         * Set once by the constructor; showAd places the spread view here.
         */
        public final ViewGroup container;

        public STSplashAdDelegate(ViewGroup container) {
            this.container = container;
        }

        /**
         * Construction and request both run inside the posted Runnable, so spreadView stays null
         * until the UI thread runs it. A Throwable there is reported as ST_1004 from the UI thread
         * and not thrown to the caller. The config gives a show time of 5 and a timeout of 3, in
         * whatever units the builder takes, and allows skipping and clicks.
         */
        public final void postLoad() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        spreadView = new STAdSpreadView(context);
                        STAdSpreadConfig config = new STAdSpreadConfig.Builder()
                                .setShowTime(5d)
                                .setTimeout(3d)
                                .setSkippable(true)
                                .setClickable(true)
                                .setAdPositionId(placementId)
                                .setDisplayMode(STAdDisplayMode.FIT_XY)
                                .setEnableAdIndicator(true)
                                .build();
                        spreadView.request(context, config, STSplashAdDelegate.this);
                    } catch (Throwable t) {
                        Log.e(logTag, "run: ST_EXCEPTION = " + t.getMessage(), t);
                        notifyFailed("ST_1004");
                    }
                }
            });
        }

        /**
         * progress is only logged; no state changes.
         */
        @Override
        public void onADStatusChanged(int progress) {
            Log.d(logTag, "onADStatusChanged: progress = " + progress);
        }

        @Override
        public void onAdClicked(STAdData adData) {
            Log.d(logTag, "onAdClicked: ");
            notifyAdClicked(STSplashAdDelegate.this);
        }

        @Override
        public void onAdDismissed(STAdData adData) {
            Log.d(logTag, "onAdDismissed: ");
            // A dismissal maps to notifyAdDismissed, while a skip maps to notifyAdSkipped.
            notifyAdDismissed(STSplashAdDelegate.this);
        }

        @Override
        public void onAdFailedToLoad(STAdData adData, int errorCode) {
            // The SDK error code is only logged. Callers get ST_2002 here, while onNoAd reports
            // ST_2001, which keeps a failed load apart from no ad.
            Log.d(logTag, "onAdFailedToLoad: ADAPTER_ERROR = " + errorCode);
            notifyFailed("ST_2002");
        }

        @Override
        public void onAdLoaded(STAdData adData) {
            Log.d(logTag, "onAdLoaded: ");
            notifyAdLoaded(STSplashAdDelegate.this);
        }

        @Override
        public void onAdShow(STAdData adData) {
            Log.d(logTag, "onAdShow: ");
            notifyAdImpression(STSplashAdDelegate.this);
        }

        @Override
        public void onAdSkipped(STAdData adData) {
            Log.d(logTag, "onAdSkipped: ");
            notifyAdSkipped(STSplashAdDelegate.this);
        }

        @Override
        public void onNoAd() {
            Log.d(logTag, "onNoAd: ");
            notifyFailed("ST_2001");
        }

        @Override
        public void showAd() {
            // Call only after onAdLoaded, because spreadView is assigned inside the posted
            // Runnable. removeAllViews clears anything the container held before the spread view
            // is added.
            Log.d(logTag, "showAd: ");
            if (container != null) {
                container.removeAllViews();
                container.addView(spreadView);
            }
        }

        @Override
        public String getAdSource() {
            return "SenseNeo";
        }

        @Override
        public boolean hasExpired() {
            return false;
        }
    }
}
