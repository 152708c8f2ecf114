/*
 * Fetches a splash ad through the SplashAD SDK into a hidden frame placed inside a caller-supplied
 * container. loadAdOnUiThread reads the Activity and container from adInfo, checks them along with
 * appId and placementId, and then builds a delegate that adds its frame and starts fetchAndShowIn.
 * The delegate is also the SDK listener, so onADPresent reports the ad as loaded while the frame
 * is still transparent. showAd then makes the frame visible, and cancel removes it.
 */
package com.st.mediation.adapterimpl.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

/**
 * 广点通开屏广告.
 */
public class GDTSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {
    public static final String logTag = GDTSplashAdAdapter.class.getSimpleName();
    public GDTSplashAdDelegate splashDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> adInfo) {
        Log.d(logTag, "loadAdOnUiThread: ");
        Activity activity = (Activity) adInfo.get("key_activity");
        ViewGroup adContainer = (ViewGroup) adInfo.get("key_ad_container");
        // A missing view or an empty id reports ST_1001, but the log shows only the ids.
        if (activity == null || adContainer == null
                || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e(logTag, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        splashDelegate = new GDTSplashAdDelegate(activity, adContainer);
        splashDelegate.requestAd();
    }

    @Override
    public void cancel() {
        Log.d(logTag, "cancel: ");
        if (splashDelegate != null) splashDelegate.removeFrame();
    }

    /**
     * Serves as both the SDK listener and the response given to callers, so every event carries
     * this object.
     */
    class GDTSplashAdDelegate implements SplashADListener, ISTSplashAdResponse {

        public SplashAD splashAd;
        public Activity activity;
        public ViewGroup container;
        public FrameLayout frameLayout;

        /**
         * The frame joins the container before the request starts and, in this code, leaves only
         * through cancel, even when the load fails.
         */
        public GDTSplashAdDelegate(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
            this.frameLayout = new FrameLayout(this.activity);
            this.frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 加载时先隐藏, showAd 时再显示
            this.frameLayout.setAlpha(0F);
            this.container.addView(frameLayout);
        }

        public final void requestAd() {
            try {
                splashAd = new SplashAD(this.activity, appId, placementId, this);
                splashAd.fetchAndShowIn(frameLayout);
            } catch (Throwable t) {
                Log.e(logTag, "run: ST_EXCEPTION = " + t.getMessage(), t);
                notifyFailed("ST_1004");
            }
        }

        /**
         * Posted so that the removal runs on the UI thread whichever thread calls cancel.
         */
        public void removeFrame() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeView(frameLayout);
                }
            });
        }

        @Override
        public void onADPresent() {
            Log.d(logTag, "onADPresent: ");
            notifyAdLoaded(this);
        }

        @Override
        public void onADClicked() {
            Log.d(logTag, "onADClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onADTick(long l) {
            Log.d(logTag, "onADTick: ");
        }

        @Override
        public void onADExposure() {
            Log.d(logTag, "onADExposure: ");
            notifyAdImpression(this);
        }

        /**
         * Reported as a skip followed by a dismissal, straight on adListener rather than through a
         * notify method, and only when a listener is set.
         */
        @Override
        public void onADDismissed() {
            Log.d(logTag, "onADDismissed: ");
            if (adListener != null) {
                adListener.onAdSkipped(this);
                adListener.onAdDismissed(this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // adError may be null; its details are only logged, and callers always get ST_2001.
            Log.d(logTag, "onNoAD: ADAPTER_ERROR = " +
                    (adError == null ? "unknown" : adError.getErrorCode() + "_" + adError.getErrorMsg()));
            notifyFailed("ST_2001");
        }

        /**
         * Only restores opacity; the SDK has already rendered into the frame.
         */
        @Override
        public void showAd() {
            frameLayout.setAlpha(1F);
        }

        @Override
        public String getAdSource() {
            return "\u5e7f\u70b9\u901a";
        }

        @Override
        public boolean hasExpired() {
            return false;
        }
    }

}
