/*
 * Requests a banner through STAdBannerView using the inherited context and placementId, and
 * forwards its callbacks to the BaseAdAdapter notify methods. The inner delegate is passed to
 * request as the listener and is also given to notifyAdLoaded, so callers get the view through
 * getBannerView. onRestart, onPause and onDestroy each post a setState call to the UI thread, with
 * 1, 2 and 3 respectively; cancel reaches onDestroy. Failures become codes: ST_1001 for a missing
 * context or placementId, ST_1004 for anything thrown while requesting, ST_2002 for a load failure
 * and ST_2001 for no ad.
 */
package com.st.mediation.adapterimpl.banner;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sensetime.admob.STAdBannerConfig;
import com.sensetime.admob.STAdBannerListener;
import com.sensetime.admob.STAdBannerSize;
import com.sensetime.admob.STAdBannerView;
import com.sensetime.admob.STAdData;
import com.sensetime.admob.STAdDisplayMode;
import com.sensetime.admob.STUserInfo;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.banner.api.ISTBannerAdResponse;

import java.util.HashMap;

public class STBannerAdAdapter extends BaseAdAdapter<ISTBannerAdResponse> {

    public static final String TAG3 = "STBannerAdAdapter";

    public STBannerAdDelegate delegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> paras) {
        Log.d(TAG3, "loadAdOnUiThread: ");
        // Only the inherited context is needed here; paras is not read.
        if (context == null || TextUtils.isEmpty(placementId)) {
            Log.d(TAG3, "loadAdOnUiThread: placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }

        Log.d(TAG3, "loadAdOnUiThread: ");
        // A new delegate replaces any earlier one without changing that one's view state.
        delegate = new STBannerAdDelegate();
        delegate.loadAd();
    }

    @Override
    public void cancel() {
        // When the load was rejected before a delegate was made, only super.cancel has any effect.
        super.cancel();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    /**
     * It is an inner class so that it can use the adapter's context and placementId and call its
     * notify methods.
     */
    class STBannerAdDelegate implements ISTBannerAdResponse, STAdBannerListener {

        public STAdBannerView bannerView;

        public final void loadAd() {
            try {
                // The view is created before the config is built, so bannerView is set even if
                // building the config throws.
                bannerView = new STAdBannerView(context);
                // The config sets a 3.0 timeout, makes the ad closeable and clickable, uses the
                // normal banner size and FIT_XY display, and uses placementId as the ad position.
                STAdBannerConfig adBannerConfig = new STAdBannerConfig.Builder()
                        .setTimeout(3.0)
                        .setCloseable(true)
                        .setClickable(true)
                        .setAdSize(STAdBannerSize.NORMAL_BANNER)
                        .setDisplayMode(STAdDisplayMode.FIT_XY)
                        .setAdPositionId(placementId)
                        .setUserInfo(new STUserInfo("1111", "男", "19421010"))
                        .build();
                // Passing this as the listener means the result arrives through the callbacks
                // below, not as a return value.
                bannerView.request(context, adBannerConfig, this);
            } catch (Throwable e) {
                Log.d(TAG3, "run: ST_EXCEPTION = " + e.getMessage());
                notifyFailed("ST_1004");
            }

        }

        @Override
        public View getBannerView() {
            // This is null until loadAd has run.
            return bannerView;
        }

        @Override
        public String getAdSource() {
            return "SenseNeo";
        }

        @Override
        public void onDestroy() {
            Log.d(TAG3, "onDestroy: ");
            // The view is neither detached nor nulled here, so a later onPause or onRestart still
            // reaches it and changes its state.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.setState(3);
                    }
                }
            });
        }

        @Override
        public boolean hasExpired() {
            // This returns false, so this check never marks the ad as expired.
            return false;
        }

        @Override
        public void onRestart() {
            Log.d(TAG3, "onRestart: ");
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.setState(1);
                    }
                }
            });
        }

        @Override
        public void onPause() {
            Log.d(TAG3, "onPause: ");
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.setState(2);
                    }
                }
            });
        }

        @Override
        public void onAdShow(STAdData stAdData) {
            Log.d(TAG3, "onAdShow: ");
            notifyAdImpression(this);
        }

        @Override
        public void onAdFailedToLoad(STAdData stAdData, int i) {
            // The numeric reason goes only to the log; the caller sees ST_2002, which is kept
            // apart from onNoAd's ST_2001.
            Log.d(TAG3, "onAdFailedToLoad: ADAPTER_ERROR = " + i);
            notifyFailed("ST_2002");
        }

        @Override
        public void onADStatusChanged(int i) {
            // Progress is logged only, and nothing is forwarded to the adapter.
            Log.d(TAG3, "onADStatusChanged: progress = " + i);
        }

        @Override
        public void onAdLoaded(STAdData stAdData) {
            Log.d(TAG3, "onAdLoaded: ");
            // The delegate is handed over as the response, and the view is then read through
            // getBannerView.
            notifyAdLoaded(this);
        }

        @Override
        public void onNoAd() {
            Log.d(TAG3, "onNoAd: ");
            notifyFailed("ST_2001");
        }

        @Override
        public void onAdClicked(STAdData stAdData) {
            Log.d(TAG3, "onAdClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onAdDismissed(STAdData stAdData) {
            Log.d(TAG3, "onAdDismissed: ");
            notifyAdDismissed(this);
        }

    }
}
