/*
 * Loads a splash ad through the imported openadsdk API and exposes it as a splash response.
 * loadAdOnUiThread checks the activity, container and IDs, then creates a TTSplashAdDelegate,
 * which is the object callers receive. loadSplash requests the ad. onSplashAdLoad keeps the
 * TTSplashAd, attaches an interaction listener that maps click, show, skip and time-over to notify
 * calls, and then reports the delegate as loaded. showAd places the ad's splash view in the
 * container. The delegate also implements SplashADListener, whose callbacks map onto the same
 * notify calls, and cancel reaches the delegate through release.
 */
package com.st.mediation.adapterimpl.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import android.support.annotation.MainThread;

import java.util.HashMap;

public class TTSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {

    private static final String TAG20 = TTSplashAdAdapter.class.getSimpleName();
    /**
     * Replaced on every load, so cancel only reaches the delegate of the most recent load.
     */
    private TTSplashAdDelegate splashDelegate;

    @Override
    public void cancel() {
        Log.d(TAG20, "cancel: ");
        // Guards against cancel arriving before any load or after a load that failed validation.
        if (splashDelegate != null) {
            splashDelegate.release();
        }
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> args) {
        Log.d(TAG20, "loadAdOnUiThread: ");
        Activity activity = (Activity) (args.get("key_activity"));
        ViewGroup splash_layout = (ViewGroup) (args.get("key_ad_container"));
        // Any missing argument or empty ID stops the load with ST_1001 before a delegate is
        // created.
        if (activity == null || splash_layout == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.d(TAG20, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        splashDelegate = new TTSplashAdDelegate(activity, splash_layout);
        splashDelegate.loadSplash();
    }

    class TTSplashAdDelegate implements SplashADListener, ISTSplashAdResponse {

        private ViewGroup container;
        private TTSplashAd splashAd;

        public TTSplashAdDelegate(Activity activity, ViewGroup container) {
            this.container = container;
        }

        public void release() {

        }


        void loadSplash() {
            try {
                // appId goes to the native-object factory, while placementId is sent in the slot
                // as the code id.
                TTAdNative mTTAdNative = TTAdManagerHolder.createAdNative(context, appId, "示例应用");
                // Requests a 1080x1920 image. The load timeout is left to the SDK's default.
                mTTAdNative.loadSplashAd(new AdSlot.Builder()
                                .setCodeId(placementId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .build(),
                        new TTAdNative.SplashAdListener() {
                            @MainThread
                            @Override
                            public void onError(int code, String message) {
                                Log.d(TAG20, "onError: " + ("ADAPTER_ERROR: code = " + code + "; message = " + message));
                                // This failure carries the SDK code rather than an ST_ code; code
                                // 5, for example, yields "error code = 5".
                                notifyFailed("error code = " + code);
                            }

                            @MainThread
                            @Override
                            public void onTimeout() {
                                Log.d(TAG20, "onTimeout: ");
                                // A timeout has its own code, ST_2003, so callers can tell it
                                // apart from a missing ad.
                                notifyFailed("ST_2003");
                            }

                            @MainThread
                            @Override
                            public void onSplashAdLoad(TTSplashAd ad) {
                                Log.d(TAG20, "开屏广告请求成功");
                                if (ad == null) {
                                    Log.d(TAG20, "onSplashAdLoad: ad == null");
                                    notifyFailed("ST_2001");
                                    return;
                                }
                                // Kept so that showAd can fetch the splash view again when the
                                // caller displays the ad.
                                splashAd = ad;
                                //获取SplashView
                                View view = splashAd.getSplashView();
                                if (view != null) {
                                    //设置SplashView的交互监听器
                                    splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                            Log.d(TAG20, "onAdClicked: ");
                                            // TTSplashAdDelegate.this is needed because a bare
                                            // this here would be the anonymous listener.
                                            notifyAdClicked(TTSplashAdDelegate.this);
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                            Log.d(TAG20, "onAdShow: ");
                                            notifyAdImpression(TTSplashAdDelegate.this);
                                        }

                                        @Override
                                        public void onAdSkip() {
                                            Log.d(TAG20, "onAdSkip: ");
                                            notifyAdSkipped(TTSplashAdDelegate.this);
                                        }

                                        @Override
                                        public void onAdTimeOver() {
                                            Log.d(TAG20, "onAdTimeOver: ");
                                            // Running out of time is reported the same way as a
                                            // user skip; this listener sends no dismissal.
                                            notifyAdSkipped(TTSplashAdDelegate.this);
                                        }
                                    });
                                    notifyAdLoaded(TTSplashAdDelegate.this);
                                } else {
                                    notifyFailed("ST_2001");
                                }
                            }
                        });
            } catch (Throwable t) {
                Log.d(TAG20, "run: ST_EXCEPTION = " + t.getMessage());
                notifyFailed("ST_1004");
            }
        }


        @Override
        public void onADPresent() {
            Log.d(TAG20, "onADPresent: ");
            // Reports the outer splashDelegate field, which is this object when it belongs to the
            // latest load.
            notifyAdLoaded(splashDelegate);
        }

        @Override
        public void onADClicked() {
            Log.d(TAG20, "onADClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onADTick(long l) {
            Log.d(TAG20, "onADTick: ");
        }

        @Override
        public void onADExposure() {
            Log.d(TAG20, "onADExposure: ");
            notifyAdImpression(this);
        }

        @Override
        public void onADDismissed() {
            Log.d(TAG20, "onADDismissed: ");
            // Calls the listener directly and sends skipped before dismissed; nothing happens when
            // adListener is unset.
            if (adListener != null) {
                adListener.onAdSkipped(this);
                adListener.onAdDismissed(this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // A null error is logged as "unknown"; the details stay in the log and the caller gets
            // ST_2001.
            Log.d(TAG20, "onNoAD: ADAPTER_ERROR = " + (adError == null ? "unknown" : (adError.getErrorCode() + "_" + adError.getErrorMsg())));
            notifyFailed("ST_2001");
        }

        @Override
        public void showAd() {
            Log.d(TAG20, "showAd: ");
            // container comes from the constructor, fed from an argument already checked for null.
            if (container != null) {
                container.removeAllViews();
                container.addView(splashAd.getSplashView());
            }
        }

        @Override
        public String getAdSource() {
            return "穿山甲";
        }

        @Override
        public boolean hasExpired() {
            return false;
        }
    }
}
