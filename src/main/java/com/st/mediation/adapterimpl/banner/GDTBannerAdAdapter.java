/*
 * Loads a banner ad through a UnifiedBannerView and reports its outcome and events through the
 * BaseAdAdapter notify methods. loadAdOnUiThread checks the activity taken from paras and the
 * inherited appId and placementId, then builds a delegate. The delegate both listens for the
 * view's callbacks and is the response object given to notifyAdLoaded. The delegate owns the view;
 * cancel tears it down through onDestroy, which posts the removal to the UI thread. Failures
 * become codes: ST_1001 for missing input, ST_1004 for anything thrown while loading, ST_2001 when
 * no ad comes back.
 */
package com.st.mediation.adapterimpl.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.banner.api.ISTBannerAdResponse;

import java.util.HashMap;
import java.util.Map;

public class GDTBannerAdAdapter extends BaseAdAdapter<ISTBannerAdResponse> {

    public static final String TAG2 = "GDTBannerAdAdapter";

    public GDTBannerAdDelegate delegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> paras) {
        Log.d(TAG2, "loadAdOnUiThread: ");
        // A value of another type under "key_activity" makes this cast throw, rather than failing
        // the null check below.
        Activity activity2 = (Activity) paras.get("key_activity");
        // If any of the three is missing, ST_1001 is reported and no delegate is built, so
        // delegate keeps its earlier value (null on a first call).
        if (activity2 == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.d(TAG2, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }

        // The map stays empty and is only passed on to the UnifiedBannerView constructor.
        Map<String, String> extras = new HashMap<>();
        // A new delegate replaces any earlier one without destroying that one's view.
        delegate = new GDTBannerAdDelegate(activity2, extras);
        delegate.load();
    }

    @Override
    public void cancel() {
        // If loading stopped before a delegate was made, only super.cancel has any effect.
        super.cancel();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    /**
     * It is an inner class so that it can read the adapter's appId and placementId and call its
     * notify methods.
     */
    class GDTBannerAdDelegate implements ISTBannerAdResponse, UnifiedBannerADListener {

        public Activity activity;
        public Map<String, String> extras;
        public UnifiedBannerView bannerView;

        public GDTBannerAdDelegate(Activity activity2, Map<String, String> extras2) {
            activity = activity2;
            extras = extras2;
        }

        public void load() {
            try {
                // A second load on the same delegate first destroys the view left by the earlier
                // one.
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
                bannerView = new UnifiedBannerView(activity, appId, placementId, this, extras);
                bannerView.loadAD();
                Log.d(TAG2, "run: load gdt banner ad");
            } catch (Throwable e) {
                Log.d(TAG2, "load: ST_EXCEPTION = " + e.getMessage());
                notifyFailed("ST_1004");
            }
        }

        @Override
        public View getBannerView() {
            // This is null before load and after the task posted by onDestroy has run.
            return bannerView;
        }

        @Override
        public String getAdSource() {
            return "广点通";
        }

        @Override
        public void onDestroy() {
            Log.d(TAG2, "onDestroy: ");
            // The teardown is posted, so bannerView can still be non-null right after onDestroy
            // returns.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        ViewParent parent = bannerView.getParent();
                        // The view is detached from its layout first, so a destroyed view is not
                        // left inside its parent.
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(bannerView);
                        }
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public void onRestart() {
            Log.d(TAG2, "onRestart: ");
        }

        @Override
        public void onPause() {
            Log.d(TAG2, "onPause: ");
        }

        @Override
        public void onADReceive() {
            Log.d(TAG2, "onADReceive: ");
            // The delegate itself is the loaded response, so the caller gets the view to show
            // through getBannerView.
            notifyAdLoaded(this);
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's code and message, or "unknown" when adError is null, appear only in the
            // log; the caller sees just ST_2001.
            Log.d(TAG2, "onNoAD: ADAPTER_ERROR = " + (adError == null ? "unknown" : (adError.getErrorCode() + "_" + adError.getErrorMsg())));
            notifyFailed("ST_2001");
        }

        @Override
        public void onADExposure() {
            Log.d(TAG2, "onADExposure: ");
            notifyAdImpression(this);
        }

        @Override
        public void onADClosed() {
            Log.d(TAG2, "onADClosed: ");
            notifyAdDismissed(this);
        }

        @Override
        public void onADClicked() {
            Log.d(TAG2, "onADClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onADLeftApplication() {
            Log.d(TAG2, "onADLeftApplication: ");
        }

        @Override
        public void onADOpenOverlay() {
            Log.d(TAG2, "onADOpenOverlay: ");
        }

        @Override
        public void onADCloseOverlay() {
            Log.d(TAG2, "onADCloseOverlay: ");
        }

    }
}
