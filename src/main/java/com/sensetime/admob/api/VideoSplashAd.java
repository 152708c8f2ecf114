/*
 * Loads a video splash ad through NativeVideoAd and hands the caller a view to place, instead of
 * starting an activity. load() or preload() sets the preload flag and calls loadAd. loadAd tags
 * the request config with VIDEO_SPLASH, builds a NativeVideoAd whose listener forwards events,
 * applies a fixed UI config and starts the request. On success the NativeVideoView is wrapped in
 * an AdViewWrapper, and only the wrapper reaches the listener. The loading flag, exposed by
 * isLoading, rejects overlapping loads until a load callback or notifyError clears it.
 */
package com.sensetime.admob.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sensetime.admob.STStatCode;
import com.sensetime.admob.model.AdResponse;
import com.sensetime.admob.dislrucache.CacheUtil;
import com.sensetime.admob.imp.AdViewWrapper;
import com.sensetime.admob.utils.ThreadHelper;

public class VideoSplashAd {
    static final String TAG = VideoSplashAd.class.getSimpleName();
    private NativeVideoAdRequestConfig adRequestConfig;
    Context context;
    VideoSplashAdListener adListener;
    /**
     * True from an accepted loadAd until onLoadSuccess, onLoadFailed or notifyError; while set,
     * load calls return without any callback.
     */
    boolean loading;
    private boolean preload;

    public VideoSplashAd(Context context, NativeVideoAdRequestConfig adRequestConfig, VideoSplashAdListener adListener) {
        this.context = context;
        this.adRequestConfig = adRequestConfig;
        this.adListener = adListener;
        // Disk-cache setup is static and shared with the other ad types; it runs on a worker
        // thread so the constructor returns immediately.
        if (!CacheUtil.mIsInitialized) {
            ThreadHelper.postOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.initializeDiskCache(context);
                }
            });
        }
    }

    private View createWrapper(NativeVideoView videoView) {
        // A new AdViewWrapper is created on each successful load.
        return new AdViewWrapper(context, videoView);
    }

    private void notifyError(final int errCode) {
        Log.d(TAG, "notifyError: code = " + errCode);
        // Reset before posting, so a retry is possible before onLoadFailed is delivered.
        loading = false;
        if (adListener != null) {
            // The callback is delivered later on the UI thread, never inside the load() call
            // itself.
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onLoadFailed(errCode);
                    }
                }
            });
        }
    }

    private void loadAd() {
        Log.d(TAG, "loadAd: ");
        if (loading) {
            Log.d(TAG, "loadAd: ad is loading");
            return;
        }
        // A null config is reported asynchronously through notifyError rather than passed to
        // NativeVideoAd.
        if (adRequestConfig == null) {
            notifyError(STStatCode.ST_E_INVALID_ARGUMENT);
            return;
        }
        loading = true;
        // The mode is written into the caller's config, so a config shared with another ad type
        // holds whichever mode was set last.
        adRequestConfig.setAdMode(AdResponse.AdType.VIDEO_SPLASH.getValue());
        // Kept only in a local variable; after loadAd returns, this class has no field through
        // which to query or reuse the ad.
        NativeVideoAd nativeAd = new NativeVideoAd(context, adRequestConfig, new NativeVideoAd.NativeVideoAdListener() {
            @Override
            public void onLoadSuccess(NativeVideoView videoView) {
                Log.d(TAG, "onLoadSuccess: ");
                // Cleared before the listener runs, so the listener may start another load from
                // inside this callback.
                loading = false;
                if (adListener != null) {
                    adListener.onLoadSuccess(createWrapper(videoView));
                }
            }

            @Override
            public void onLoadFailed(int errCode) {
                Log.d(TAG, "onLoadFailed: ");
                loading = false;
                if (adListener != null) {
                    adListener.onLoadFailed(errCode);
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart: ");
            }

            @Override
            public void onFinished() {
                Log.d(TAG, "onFinished: ");
                if (adListener != null) {
                    adListener.onFinished();
                }
            }

            // Unlike the interstitial and reward types, the splash type forwards skip events to
            // its listener.
            @Override
            public void onSkip() {
                Log.d(TAG, "onSkip: ");
                if (adListener != null) {
                    adListener.onSkip();
                }
            }

            @Override
            public void onLearnMore(String url) {
                Log.d(TAG, "onLearnMore: ");
                if (adListener != null) {
                    adListener.onLearnMore(url);
                }
            }

            @Override
            public void onReplay() {
                Log.d(TAG, "onReplay: ");
                if (adListener != null) {
                    adListener.onReplay();
                }
            }

            // Full-screen changes are only logged, since VideoSplashAdListener has no methods for
            // them.
            @Override
            public void onEnterFullScreen() {
                Log.d(TAG, "onEnterFullScreen: ");
            }

            @Override
            public void onExitFullScreen() {
                Log.d(TAG, "handleExitFullScreen: ");
            }

            @Override
            public void onImpression() {
                Log.d(TAG, "onImpression: ");
                if (adListener != null) {
                    adListener.onImpression();
                }

            }
        });
        // Same fixed UI settings as the other video types: every hide flag here is true except
        // HideWifiPreload, which is false.
        NativeVideoUIConfig config = NativeVideoUIConfig.getDefaultConfig();
        config.setHideLandingBtnPanel(true);
        config.setHideWifiPreload(false);
        config.setHideLearnMoreBtnInPlayingState(true);
        config.setHidePlayingControlPanel(true);
        config.setHideCoverView(true);
        nativeAd.setUiConfig(config);
        if (preload) {
            nativeAd.preload();
        } else {
            nativeAd.load();
        }
    }

    /**
     * Lets callers check for a pending request, since a load() made meanwhile is dropped without
     * notice.
     */
    public boolean isLoading() {
        return loading;
    }

    public void load() {
        Log.d(TAG, "load: ");
        preload = false;
        loadAd();
    }

    public void preload() {
        Log.d(TAG, "preload: ");
        preload = true;
        loadAd();
    }

    /**
     * 视频开屏回调接口
     */
    public interface VideoSplashAdListener {
        /**
         * The view passed here is the AdViewWrapper around the NativeVideoView, not the video view
         * itself.
         */
        void onLoadSuccess(View videoView);

        void onLoadFailed(int errCode);

        void onLearnMore(String learnUrl);

        void onFinished();

        void onSkip();

        void onImpression();

        void onReplay();
    }
}
