/*
 * Loads one native video ad through NativeVideoAd and hands it to the mediation layer as a
 * delegate that can also relay playback events. loadAdOnUiThread first picks up an optional status
 * listener from serverExt and checks the inherited setup fields. It then builds the request config
 * and an anonymous SDK listener before calling load. When the SDK reports success, onLoadSuccess
 * wraps the NativeVideoView in STNativeAdDelegate, and later SDK callbacks are forwarded through
 * that stored delegate.
 */
package com.st.mediation.adapterimpl.nativead;

import sdk.mediation.internal.core.listener.NativeAdMaterial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.admob.api.NativeVideoAd;
import com.sensetime.admob.api.NativeVideoAdRequestConfig;
import com.sensetime.admob.api.NativeVideoView;
import com.st.mediation.R;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a native video ad. Playback events go to the optional NativeAdMaterial taken from
 * serverExt, while clicks and impressions go to the mediation layer.
 */
public class STNativeVideoAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> {

    public static final String TAG = STNativeVideoAdAdapter.class.getSimpleName();

    // 视频状态监听器
    public NativeAdMaterial videoStatusListener;
    // 原生视频广告
    public NativeVideoAd nativeVideoAd;
    // 原生视频广告视图包装器
    public STNativeAdDelegate adDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> serverExt) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // This is the same clamp as the image adapter: a loadNumber above one becomes one, and
        // zero or less fails the check below with ST_1001.
        loadNumber = Math.min(loadNumber, 1);
        // When the key is absent, the field keeps whatever an earlier load stored. The listener
        // has to be set here, before any delegate is built, because the delegate copies it in its
        // constructor.
        if (serverExt.containsKey("key_video_status_listener")) {
            // A value under this key that is not a NativeAdMaterial throws ClassCastException
            // here, outside the try block.
            videoStatusListener = (NativeAdMaterial) serverExt.get("key_video_status_listener");
        }
        if (context == null || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId
                    + "; expect ad num = " + loadNumber);
            notifyFailed("ST_1001");
            return;
        }
        try {
            NativeVideoAdRequestConfig nvarc = new NativeVideoAdRequestConfig()
                    .setPosId(placementId);
            // A new listener is created on each load and closes over the adapter, so its callbacks
            // read and write the adapter's adDelegate field.
            nativeVideoAd = new NativeVideoAd(context, nvarc, new NativeVideoAd.NativeVideoAdListener() {

                @Override
                public void onEnterFullScreen() {
                    Log.d(TAG, "onEnterFullScreen: ");
                }

                @Override
                public void onExitFullScreen() {
                    Log.d(TAG, "onExitFullScreen: ");
                }

                @Override
                public void onFinished() {
                    Log.d(TAG, "onFinished: ");
                    // adDelegate is null until onLoadSuccess runs, so playback callbacks that
                    // arrive earlier are dropped; the delegate passes itself as the event object.
                    if (adDelegate != null) {
                        adDelegate.notifyVideoComplete(adDelegate);
                    }
                }

                @Override
                public void onImpression() {
                    Log.d(TAG, "onImpression: ");
                    notifyAdImpression(adDelegate);
                }

                // The SDK signals a click as a learn-more tap, which is reported here as an ad
                // click.
                @Override
                public void onLearnMore(String s) {
                    Log.d(TAG, "onLearnMore: ");
                    notifyAdClicked(adDelegate);
                }

                // The numeric SDK error is only logged; every load failure reported by the SDK
                // maps to ST_2002.
                @Override
                public void onLoadFailed(int i) {
                    Log.d(TAG, "onLoadFailed: ADAPTER_ERROR = " + i);
                    notifyFailed("ST_2002");
                }

                // adDelegate is replaced on every successful load, so later playback, impression
                // and click callbacks refer to the newest view; a null view produces ST_2001.
                @Override
                public void onLoadSuccess(NativeVideoView nativeVideoView) {
                    Log.d(TAG, "onADLoaded: ");
                    List<ISTNativeAdResponse> adDelegateList = new ArrayList<>();
                    if (nativeVideoView != null) {
                        adDelegate = new STNativeAdDelegate(nativeVideoView);
                        adDelegateList.add(adDelegate);
                    }
                    if (adDelegateList.isEmpty()) {
                        notifyFailed("ST_2001");
                    } else {
                        notifyAdsLoaded(adDelegateList);
                    }
                }

                @Override
                public void onReplay() {
                    Log.d(TAG, "onReplay: ");
                    if (adDelegate != null) {
                        adDelegate.notifyVideoReplay(adDelegate);
                    }
                }

                // Skips and full-screen changes are only logged and are not relayed to the status
                // listener or the mediation layer.
                @Override
                public void onSkip() {
                    Log.d(TAG, "onSkip: ");
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart: ");
                    if (adDelegate != null) {
                        adDelegate.notifyVideoStart(adDelegate);
                    }
                }
            });
            nativeVideoAd.load();
        } catch (Throwable t) {
            Log.d(TAG, "run: ST_EXCEPTION = " + t.getMessage());
            notifyFailed("ST_1004");
        }
    }

    /**
     * Combines the response interface with the playback relay of NativeVideoAdDelegateBase. The
     * listener passed to super is the adapter's field as it stands when onLoadSuccess creates this
     * delegate.
     */
    class STNativeAdDelegate extends NativeVideoAdDelegateBase
            implements ISTNativeAdResponse {
        public NativeVideoView videoView;

        public STNativeAdDelegate(NativeVideoView videoView) {
            super(videoStatusListener);
            this.videoView = videoView;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public boolean isVideoAd() {
            return true;
        }

        /**
         * This overload attaches nothing and returns null; the video is placed only by the
         * three-argument form.
         */
        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container) {
            return null;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container, ViewGroup skipView, List<View> clickableViews) {
            if (videoView == null) {
                Log.d(TAG, "registerViewForInteraction: ad view not loaded");
                return null;
            }
            // Each clickable view gets its own listener that triggers the video view's
            // click-through, replacing any click listener it already had.
            if (clickableViews != null && !clickableViews.isEmpty()) {
                for (View v : clickableViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoView.handleClickThrough();
                        }
                    });
                }
            }
            // The view is detached first because Android throws when adding a view that already
            // has a parent, which would otherwise happen on a second registration.
            try {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) {
                    parent.removeView(videoView);
                }
            } catch (Throwable t) {
                Log.d(TAG, "registerViewForInteraction: exception = " + t.getMessage());
            }
            // The video goes into skipView, not container, after skipView's old children are
            // cleared. With a null skipView the view stays detached, and container is returned
            // unchanged in either case.
            if (skipView != null) {
                skipView.removeAllViews();
                skipView.addView(videoView);
            }
            return container;
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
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
         * The logo is decoded from the bundled resource through the adapter's context each time it
         * is requested.
         */
        @Override
        public Bitmap getAdLogo() {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.st_ad_logo);
        }

        @Override
        public String getAdSource() {
            return "SenseNeo";
        }

        /**
         * The text and image getters read from the adapter's nativeVideoAd, not from videoView.
         */
        @Override
        public String getButtonText() {
            return nativeVideoAd.getTips();
        }

        @Override
        public String getDesc() {
            return nativeVideoAd.getDesc();
        }

        @Override
        public String getIconUrl() {
            return nativeVideoAd.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return nativeVideoAd.getPic();
        }

        @Override
        public String getTitle() {
            return nativeVideoAd.getTitle();
        }
    }

}
