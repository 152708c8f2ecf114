/*
 * Wraps a NativeVideoAd as a rewarded video whose loaded view is handed on to VideoRewardActivity.
 * Construction stores the context, config and listener, and posts disk-cache setup to a worker
 * thread when the static cache flag is still false. load() and preload() differ only in the flag
 * that decides whether the NativeVideoAd is loaded or preloaded. loadAd tags the shared request
 * config with VIDEO_REWARD, wires a listener that forwards results to adListener, and applies a
 * fixed UI config. The loading flag blocks overlapping requests until a load callback or
 * notifyError resets it.
 */
package com.sensetime.admob.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sensetime.admob.STStatCode;
import com.sensetime.admob.model.AdResponse;
import com.sensetime.admob.dislrucache.CacheUtil;
import com.sensetime.admob.imp.VideoRewardActivity;
import com.sensetime.admob.utils.ThreadHelper;

public class VideoRewardAd {
    public static final String AD_MSG = "adMsg";
    static final String TAG = VideoRewardAd.class.getSimpleName();
    /**
     * Holds the last successfully loaded view and stays null until the inner onLoadSuccess runs.
     */
    NativeVideoView videoView;
    Context context;
    VideoRewardAdListener adListener;
    /**
     * Set by loadAd and reset by onLoadSuccess, onLoadFailed and notifyError; a load call while it
     * is true is ignored without any callback.
     */
    boolean loading;
    private boolean preload;
    private NativeVideoAdRequestConfig adRequestConfig;
    /**
     * Rebuilt on each accepted load, so the getters below always reflect the most recent request.
     */
    private NativeVideoAd nativeAd;
    /**
     * Single slot filled by registerVideoPalyFinishListener; it is invoked after
     * adListener.onFinished when playback ends.
     */
    VideoPlayFinishListener playFinishListener;

    public VideoRewardAd(Context context, NativeVideoAdRequestConfig adRequestConfig, VideoRewardAdListener adListener) {
        this.context = context;
        this.adRequestConfig = adRequestConfig;
        this.adListener = adListener;
        // Cache setup runs off the calling thread and is shared by every ad type through the
        // static flag.
        if (!CacheUtil.mIsInitialized) {
            ThreadHelper.postOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.initializeDiskCache(context);
                }
            });
        }
    }

    private void notifyError(final int errCode) {
        Log.d(TAG, "notifyError: code = " + errCode);
        // Reset immediately so a caller retrying before the posted failure arrives is not blocked.
        loading = false;
        if (adListener != null) {
            // The failure is posted to the UI thread, so the caller sees onLoadFailed after loadAd
            // has already returned.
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
        // A missing config never reaches NativeVideoAd; the failure goes out through notifyError
        // instead.
        if (adRequestConfig == null) {
            notifyError(STStatCode.ST_E_INVALID_ARGUMENT);
            return;
        }
        loading = true;
        // Overwrites the mode on the caller's config object, so that object should not be shared
        // with a load of another type.
        adRequestConfig.setAdMode(AdResponse.AdType.VIDEO_REWARD.getValue());
        nativeAd = new NativeVideoAd(context, adRequestConfig, new NativeVideoAd.NativeVideoAdListener() {
            @Override
            public void onLoadSuccess(NativeVideoView videoView) {
                Log.d(TAG, "onLoadSuccess: ");
                // Reset before the listener runs, so calling load() from inside onLoadSuccess is
                // accepted.
                loading = false;
                // Assigned before the listener is told, so getVideoView is valid inside the
                // success callback.
                VideoRewardAd.this.videoView = videoView;
                if (adListener != null) {
                    adListener.onLoadSuccess(VideoRewardAd.this.videoView);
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

            // This event, like skip and the full-screen changes, has no counterpart in
            // VideoRewardAdListener and is only logged or ignored.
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
                // Runs after adListener.onFinished, so both hear about the end of playback.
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
        // Same fixed settings as the other video ad types: every hide flag here is true except
        // HideWifiPreload, which is false.
        NativeVideoUIConfig config = NativeVideoUIConfig.getDefaultConfig();
        config.setHideLandingBtnPanel(true);
        config.setHideWifiPreload(false);
        config.setHideLearnMoreBtnInPlayingState(true);
        config.setHidePlayingControlPanel(true);
        config.setHideCoverView(true);
        nativeAd.setUiConfig(config);
        // The flag set by load() or preload() picks which NativeVideoAd method starts the request.
        if (preload) {
            nativeAd.preload();
        } else {
            nativeAd.load();
        }
    }

    public VideoRewardAdListener getAdListener() {
        return adListener;
    }

    /**
     * 获取描述
     */
    public String getDesc() {
        // Returns "" until the first accepted load, and delegates to nativeAd from then on even
        // while that load is still pending.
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
     * 注册播放完成监听器
     */
    public void registerVideoPalyFinishListener(VideoPlayFinishListener listener) {
        playFinishListener = listener;
    }

    public void show() {
        // Hands this object to VideoRewardActivity with the stored context; nothing here checks
        // that a load has succeeded first.
        VideoRewardActivity.start(context, this);
    }

    /**
     * 视频激励回调接口
     */
    public interface VideoRewardAdListener {
        /**
         * The argument is the NativeVideoView, not a wrapper.
         */
        void onLoadSuccess(View videoView);

        void onLoadFailed(int errCode);

        void onLearnMore(String learnUrl);

        void onFinished();

        void onImpression();

        void onReplay();

        /**
         * No code in this class calls onClickClosed.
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
