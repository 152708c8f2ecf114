/*
 * Adapts a video splash SDK to the mediation layer's splash response. loadAdOnUiThread checks the
 * container and IDs, builds a request for the placement and registers a listener that turns each
 * SDK event into a notify call. On a successful load the returned view goes into adView, and a new
 * delegate is passed to notifyAdLoaded. When the caller later calls showAd on that delegate, it
 * reads the outer adContainer and adView fields, and impression, click, skip and finish events are
 * reported with that same delegate.
 */
package com.st.mediation.adapterimpl.splash;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.admob.api.NativeVideoAdRequestConfig;
import com.sensetime.admob.api.VideoSplashAd;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

public class STVideoSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {

    private static final String TAG19 = STVideoSplashAdAdapter.class.getSimpleName();

    /**
     * Stays null until onLoadSuccess receives a non-null view, so it is the object every later
     * event is reported with.
     */
    private STSplashAdDelegate delegate;
    private ViewGroup adContainer;

    private VideoSplashAd videoAd;

    class STSplashAdDelegate implements ISTSplashAdResponse {

        @Override
        public void showAd() {
            Log.d(TAG19, "showAd: ");
            // Does nothing until a view has loaded; removeAllViews clears earlier content so the
            // container holds only the ad.
            if (adContainer != null && adView != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        }

        @Override
        public String getAdSource() {
            return "SenseNeo";
        }

        @Override
        public boolean hasExpired() {
            // Never reports expiry, so a loaded response stays usable for as long as the caller
            // holds it.
            return false;
        }
    }

    private View adView;

    @Override
    public void cancel() {
        Log.d(TAG19, "cancel: ");
    }

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> args) {
        Log.d(TAG19, "loadAdOnUiThread: ");
        ViewGroup ad_container = (ViewGroup) (args.get("key_ad_container"));
        // Fails with ST_1001 when the container is missing or appId or placementId is null or
        // empty; only placementId goes into the request.
        if (ad_container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.d(TAG19, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }

        // Stored before the load starts so that showAd can find it once the load callback fires.
        this.adContainer = ad_container;
        try {
            //设置视频开屏广告对象，调用load拉取广告。
            NativeVideoAdRequestConfig videoAdRequestConfig = new NativeVideoAdRequestConfig()
                    .setPosId(placementId);

            videoAd = new VideoSplashAd(context, videoAdRequestConfig, new VideoSplashAd.VideoSplashAdListener() {

                @Override
                public void onLoadSuccess(final View video) {
                    Log.d(TAG19, "onLoadSuccess: ");
                    // A null view gives ST_2002, which keeps it apart from an SDK-reported failure
                    // (ST_2001).
                    adView = video;
                    if (adView != null) {
                        delegate = new STSplashAdDelegate();
                        notifyAdLoaded(delegate);
                    } else {
                        notifyFailed("ST_2002");
                    }

                }

                @Override
                public void onLoadFailed(int error) {
                    // The SDK's integer error is only logged; the caller always sees ST_2001.
                    Log.d(TAG19, "onLoadFailed: " + ("ADAPTER_ERROR = " + error));
                    notifyFailed("ST_2001");

                }

                @Override
                public void onImpression() {
                    Log.d(TAG19, "onImpression: ");
                    notifyAdImpression(delegate);

                }

                @Override
                public void onLearnMore(String url) {
                    Log.d(TAG19, "onLearnMore: ");
                    // A learn-more tap counts as a click; the url is not used.
                    notifyAdClicked(delegate);
                }

                @Override
                public void onSkip() {
                    Log.d(TAG19, "onSkip: ");
                    notifyAdSkipped(delegate);
                }

                @Override
                public void onReplay() {
                    Log.d(TAG19, "onReplay: ");
                }

                @Override
                public void onFinished() {
                    Log.d(TAG19, "onFinished: ");
                    // The end of playback is reported as a dismissal.
                    notifyAdDismissed(delegate);
                }
            });

            videoAd.load();

        } catch (Throwable t) {
            Log.d(TAG19, "run: ST_EXCEPTION = " + t.getMessage());
            notifyFailed("ST_1004");
        }
    }
}
