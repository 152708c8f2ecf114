/*
 * Adapts a VoiceAds splash video ad to the mediation's splash response contract. loadAdOnUiThread
 * checks the container and ids, then builds a delegate that both receives XunFeiSplashVideoAd
 * callbacks and serves as the ISTSplashAdResponse passed to the base adapter's notify methods. The
 * loaded view is held until showAd puts it into the container. cancel only logs.
 */
package com.st.mediation.adapterimpl.splash;

import util.log.format.helper.AdLogHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.poly.IFLYPolyBase;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.XunFeiSplashVideoAd;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

/**
 * 讯飞视频开屏广告
 */
public class XFSplashVideoAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {
    public static final String TAG22 = XFSplashVideoAdAdapter.class.getSimpleName();
    /**
     * Replaced on each load, so it holds the state of the latest request only.
     */
    public XFSplashVideoAdDelegate delegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> extras) {
        Log.d(TAG22, "loadAdOnUiThread: ");
        ViewGroup container = (ViewGroup) extras.get("key_ad_container");
        // A missing container or an empty appId or placementId reports ST_1001 and returns before
        // any delegate is created.
        if (container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            AdLogHelper.logAndReportError(AdLogHelper.newBuilder("loadAdOnUiThread: appId = ").append(appId).append("; placementId = "), placementId, TAG22, this, "ST_1001");
            return;
        }
        delegate = new XFSplashVideoAdDelegate(container);
        delegate.loadAd();
    }

    @Override
    public void cancel() {
        Log.d(TAG22, "cancel: ");
    }

    class XFSplashVideoAdDelegate implements XunFeiSplashVideoAd.XFVideoSplashAdListener, ISTSplashAdResponse {
        public XunFeiSplashVideoAd xunFeiAd;
        public View adView;
        public final ViewGroup container;

        public XFSplashVideoAdDelegate(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdLoaded(View view) {
            Log.d(TAG22, "onAdLoaded: ");
            // Stored so showAd can attach it; until this callback runs, showAd returns without
            // doing anything.
            adView = view;
            notifyAdLoaded(this);
        }

        @Override
        public void onAdSkipped() {
            Log.d(TAG22, "onAdSkipped: ");
            notifyAdSkipped(this);
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG22, "onAdDismissed: ");
            notifyAdDismissed(this);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG22, "onAdShow: ");
            notifyAdImpression(this);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG22, "onAdClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            AdLogHelper.logValue("onAdFailedToLoad: ADAPTER_ERROR = ", i, TAG22);
            // The library's numeric code is only logged; callers always receive ST_2002.
            notifyFailed("ST_2002");
        }

        public final void loadAd() {
            // Setup runs on the UI thread, and any Throwable from it or from the library's loadAd
            // is caught and reported as ST_1004, so the failure reaches the caller through
            // notifyFailed instead of escaping the Runnable.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        IFLYPolyBase.init(null);
                        xunFeiAd = new XunFeiSplashVideoAd(context, placementId, XFSplashVideoAdDelegate.this);
                        xunFeiAd.loadAd();
                    } catch (Throwable e) {
                        Log.d(TAG22, AdLogHelper.newBuilder("run: ST_EXCEPTION = ").append(e.getMessage()).toString());
                        e.printStackTrace();
                        notifyFailed("ST_1004");
                    }
                }
            });
        }

        @Override
        public void showAd() {
            Log.d(TAG22, "showAd: ");
            if (container == null || adView == null) {
                return;
            }
            // Clearing first leaves the ad view as the container's only child, and playback is
            // started only after the view is attached.
            container.removeAllViews();
            container.addView(adView);
            xunFeiAd.showAD();
        }

        @Override
        public boolean hasExpired() {
            // Always false, so a loaded response is never reported as stale.
            return false;
        }

        @Override
        public String getAdSource() {
            return "VoiceAds";
        }
    }

}
