/*
 * Wraps a NativeVideoAd as a video interstitial whose loaded view is passed on to
 * VideoInterstitialActivity. The constructor stores the context, request config and listener, and
 * posts disk-cache setup to a worker thread if the cache is not yet initialized. load() or
 * preload() sets the preload flag and then runs loadAd. loadAd tags the request config with
 * VIDEO_INSERT, builds a NativeVideoAd whose listener forwards events to adListener, applies a
 * fixed UI config and starts loading. The loading flag is set from loadAd until onLoadSuccess,
 * onLoadFailed or notifyError clears it, so overlapping load calls are dropped.
 */
package com.sensetime.admob.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sensetime.admob.STStatCode;
import com.sensetime.admob.model.AdResponse;
import com.sensetime.admob.dislrucache.CacheUtil;
import com.sensetime.admob.imp.VideoInterstitialActivity;
import com.sensetime.admob.utils.ThreadHelper;

public class VideoInterstitialAd {
    public static final String TAG = VideoInterstitialAd.class.getSimpleName();
    /**
     * Written only by the inner onLoadSuccess, so getVideoView returns null until a load has
     * succeeded.
     */
    NativeVideoView videoView;
    Context context;
    VideoInterstitialAdListener adListener;
    /**
     * While this is true, loadAd returns without calling any listener, so a second load() during a
     * pending load is dropped silently.
     */
    boolean loading;
    /**
     * Written by load() and preload() just before they call loadAd, which reads it to choose
     * nativeAd.preload() or nativeAd.load().
     */
    private boolean preload;
    private NativeVideoAdRequestConfig adRequestConfig;
    /**
     * A fresh NativeVideoAd replaces this on every load that passes the guards; the string getters
     * return "" while it is null.
     */
    private NativeVideoAd nativeAd;
    /**
     * Only one finish listener is held; registering again replaces it, and it runs after
     * adListener.onFinished.
     */
    VideoPlayFinishListener playFinishListener;

    public VideoInterstitialAd(Context context, NativeVideoAdRequestConfig adRequestConfig, VideoInterstitialAdListener adListener) {
        this.context = context;
        this.adRequestConfig = adRequestConfig;
        this.adListener = adListener;
        // The cache flag and setup are static, so they are shared with the other ad types; setup
        // is posted to a worker thread so the constructor does not wait on it.
        if (!CacheUtil.mIsInitialized) {
            ThreadHelper.postOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.initializeDiskCache(context);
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
        // A null config is reported through notifyError on the UI thread, whereas loader failures
        // below are forwarded directly from the NativeVideoAd callback.
        if (adRequestConfig == null) {
            notifyError(STStatCode.ST_E_INVALID_ARGUMENT);
            return;
        }
        // Set before the NativeVideoAd is built so any call made during setup hits the guard
        // above.
        loading = true;
        // This writes into the caller's config object, so a config shared with another ad type
        // carries whichever mode was set by the most recent load.
        adRequestConfig.setAdMode(AdResponse.AdType.VIDEO_INSERT.getValue());
        nativeAd = new NativeVideoAd(context, adRequestConfig, new NativeVideoAd.NativeVideoAdListener() {
            @Override
            public void onLoadSuccess(NativeVideoView videoView) {
                Log.d(TAG, "onLoadSuccess: ");
                // Cleared before notifying, so the listener may call load() again from inside this
                // callback.
                loading = false;
                // Stored before the listener runs, so getVideoView already returns the new view
                // inside onLoadSuccess.
                VideoInterstitialAd.this.videoView = videoView;
                if (adListener != null) {
                    adListener.onLoadSuccess(VideoInterstitialAd.this.videoView);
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

            // Start, skip and full-screen events are only logged or ignored, because the listener
            // interface has no methods for them.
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
                if (null != playFinishListener) {
                    playFinishListener.onVideoPlayFinish();
                }
            }

            @Override
            public void onSkip() {
                Log.d(TAG, "onSkip: ");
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

            @Override
            public void onEnterFullScreen() {

            }

            @Override
            public void onExitFullScreen() {

            }

            @Override
            public void onImpression() {
                Log.d(TAG, "onImpression: ");
                if (adListener != null) {
                    adListener.onImpression();
                }
            }
        });
        // Every interstitial gets the same UI settings; every hide option set here is true except
        // HideWifiPreload, which is false.
        NativeVideoUIConfig config = NativeVideoUIConfig.getDefaultConfig();
        config.setHideLandingBtnPanel(true);
        config.setHideWifiPreload(false);
        config.setHideLearnMoreBtnInPlayingState(true);
        config.setHidePlayingControlPanel(true);
        config.setHideCoverView(true);
        // The UI config is attached before load or preload starts the request.
        nativeAd.setUiConfig(config);
        if (preload) {
            nativeAd.preload();
        } else {
            nativeAd.load();
        }
    }

    private void notifyError(final int errCode) {
        Log.d(TAG, "notifyError: code = " + errCode);
        // Cleared at once rather than in the posted task, so a retry is accepted before the
        // failure callback arrives.
        loading = false;
        if (adListener != null) {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // adListener is read again when the task runs on the UI thread.
                    if (null != adListener) {
                        adListener.onLoadFailed(errCode);
                    }
                }
            });
        }
    }

    public VideoInterstitialAdListener getAdListener() {
        return adListener;
    }

    /**
     * 获取描述
     */
    public String getDesc() {
        // Returns "" before the first accepted load; afterwards it delegates to nativeAd even if
        // that load has not finished.
        return null == nativeAd ? "" : nativeAd.getDesc();
    }

    /**
     * 获取iconUrl
     */
    public String getIconUrl() {
        return null == nativeAd ? "" : nativeAd.getIconUrl();
    }

    /**
     * 获取封面图的url
     */
    public String getPic() {
        return null == nativeAd ? "" : nativeAd.getPic();
    }

    /**
     * 获取提示语
     */
    public String getTips() {
        return null == nativeAd ? "" : nativeAd.getTips();
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return null == nativeAd ? "" : nativeAd.getTitle();
    }

    public NativeVideoView getVideoView() {
        return videoView;
    }

    public void load() {
        preload = false;
        loadAd();
    }

    public void preload() {
        preload = true;
        loadAd();
    }

    /**
     * 注册播放完成监听器
     */
    public void registerVideoPlayFinishListener(VideoPlayFinishListener listener) {
        playFinishListener = listener;
    }

    public void show() {
        // The stored context and this object go to the activity as they are, including whatever
        // videoView holds at that moment.
        VideoInterstitialActivity.start(context, this);
    }

    /**
     * 视频插屏回调接口
     */
    public interface VideoInterstitialAdListener {
        /**
         * Receives the NativeVideoView itself, typed as View.
         */
        void onLoadSuccess(View videoView);

        void onLoadFailed(int errCode);

        void onLearnMore(String learnUrl);

        void onFinished();

        void onImpression();

        void onReplay();

        /**
         * Nothing in this class calls onClickClosed.
         */
        void onClickClosed();
    }

    /**
     * 视频播放完成监听器
     */
    public interface VideoPlayFinishListener {
        void onVideoPlayFinish();
    }
}
