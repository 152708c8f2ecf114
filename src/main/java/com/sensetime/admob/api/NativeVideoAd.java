/*
 * Loads one native video ad and reports the result to a listener. load() and preload() set the
 * preload flag and call loadAd, which checks preconditions and asks AdLoader for ad data. On a
 * response, loadMaterial downloads the materials through MaterialLoader. In normal mode a view is
 * built when the VAST model arrives and is passed to onLoadSuccess; in preload mode success is
 * reported with a null view once the video is cached. Every result reaches the listener on the UI
 * thread, and both notify methods clear the loading flag that blocks overlapping loads.
 */
package com.sensetime.admob.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.admob.AdLoader;
import com.sensetime.admob.AdLoader.AdLoadListener;
import com.sensetime.admob.AdRequest;
import com.sensetime.admob.STAdMob;
import com.sensetime.admob.STStatCode;
import com.sensetime.admob.model.AdResponse;
import com.sensetime.admob.model.AdInfo;
import com.sensetime.admob.model.VastModel;
import com.sensetime.admob.dislrucache.CacheUtil;
import com.sensetime.admob.imp.MaterialLoader;
import com.sensetime.admob.imp.MaterialLoader.MaterialListener;
import com.sensetime.admob.utils.NetworkUtils;
import com.sensetime.admob.utils.ThreadHelper;

public class NativeVideoAd {

    static final String TAG = NativeVideoAd.class.getSimpleName();

    Context context;

    NativeVideoAdRequestConfig requestConfig;

    NativeVideoAdListener listener;  // 广告回调

    NativeVideoView videoView;

    AdInfo adInfo;

    VastModel vastModel;

    /**
     * Set to true only after every check in loadAd passes, and cleared by both notify methods.
     * While it is true, further load() or preload() calls return without any callback.
     */
    private boolean loading;

    NativeVideoUIConfig uiConfig;

    /**
     * The material callbacks read this field when they fire, not when the request is made, so they
     * see the mode of the latest load() or preload() call.
     */
    boolean preload; // 记录是否是只加载 不显示

    public NativeVideoAd(Context ctx, NativeVideoAdRequestConfig config, final NativeVideoAdListener listener) {
        this.context = ctx;
        this.requestConfig = config;
        this.listener = listener;

        // 初始化硬盘缓存模块
        if (!CacheUtil.mIsInitialized) {
            // The disk cache is set up on a worker thread and only when CacheUtil reports it
            // uninitialised. The constructor does not wait for it to finish.
            ThreadHelper.postOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.initializeDiskCache(context);
                }
            });
        }
    }

    /**
     * 结果回调 )
     */
    private void notifyError(final int error) {
        Log.d(TAG, "notifyError: error = " + error);

        // The flag is cleared at once on the calling thread, before the listener callback runs
        // later on the UI thread.
        this.loading = false;

        if (null != listener) {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked again because this runnable runs later on the UI
                    // thread.
                    if (null != listener) {
                        listener.onLoadFailed(error);
                    }
                }
            });
        }
    }

    /**
     * The view is null in preload mode, where success only means the video is cached.
     */
    private void notifyLoadSuccess(final NativeVideoView view) {
        Log.d(TAG, "notifyLoadSuccess: ");
        this.loading = false;
        if (null != listener) {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.onLoadSuccess(view);
                    }
                }
            });
        }
    }

    private void loadAd() {
        Log.d(TAG, "loadAd: is preload = " + preload);

        if (this.loading) {
            Log.d(TAG, "loadAd: ad is loading");
            return;
        }

        // The checks run in this order: network, API level 14, SDK initialised, then config,
        // context and posId. The first failure reports its code and returns before loading is set,
        // so a rejected call never leaves the flag stuck.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Log.d(TAG, "loadAd: network not available");
            this.notifyError(STStatCode.ST_E_NETWORK_NOT_AVAILABLE);
            return;
        }

        if (Build.VERSION.SDK_INT < 14) {
            Log.d(TAG, "loadAd: not support api level < 14");
            this.notifyError(-12);
            return;
        }

        if (null == STAdMob.getApplicationContext()) {
            Log.d(TAG, "loadAd: STAdMob sdk not initialized");
            this.notifyError(STStatCode.ST_E_NOT_INIT_SDK);
            return;
        }

        if (null == this.requestConfig || null == this.context || TextUtils.isEmpty(this.requestConfig.getPosId())) {
            Log.d(TAG, "loadAd: invalid arguments");
            this.notifyError(STStatCode.ST_E_INVALID_ARGUMENT);
            return;
        }

        Log.d(TAG, "loadAd: start to load ad for posId = " + this.requestConfig.getPosId());

        this.loading = true;

        AdRequest adRequest = new AdRequest();
        adRequest.setPositionId(this.requestConfig.getPosId());
        adRequest.setAdType(this.requestConfig.getAdMode());
        adRequest.setPreload(this.preload);
        adRequest.setNeedCache(false);

        AdLoader adLoader = new AdLoader();
        adLoader.load(adRequest, new AdLoadListener() {
            @Override
            public void onLoaded(AdResponse response, int type, Object extra) {
                // 广告加载成功
                adInfo = new AdInfo(response);

                Log.d(TAG, "onResult: start to load material");
                // 开始下载和缓存广告物料
                loadMaterial();
            }

            @Override
            public void onFailed(int error) {
                // 广告加载失败
                notifyError(error);
            }
        });
    }

    /**
     * Relies on adInfo having been set by onLoaded. The image, progress and video-cached callbacks
     * only reach a view once onVastModel has created one. In preload mode no view is ever built,
     * so those updates are dropped.
     */
    final void loadMaterial() {
        Log.d(TAG, "loadMaterial: is preload = " + this.preload);

        MaterialLoader.load(this.context, this.adInfo, this.requestConfig, new MaterialListener() {
            @Override
            public void onImageCached(String url) {
                Log.d(TAG, "onImageCached: ");
                if (null != videoView) {
                    adInfo.setPicUrl(url);
                    videoView.onImageCached(url);
                }
            }

            @Override
            public void onVastModel(VastModel model) {
                Log.d(TAG, "onVastModel: ");
                vastModel = model;

                // In preload mode only the model is kept, and success waits for onVideoCached.
                if (preload) {
                    return;
                }

                // 创建 view
                NativeVideoView view = new NativeVideoView(context, listener);
                // uiConfig is read here, so setUiConfig only takes effect if it is called before
                // this callback. If bindAdData returns false, the view is discarded and -13 is
                // reported instead of success.
                boolean ret = view.bindAdData(requestConfig.getPosId(), adInfo, vastModel, uiConfig);
                videoView = ret ? view : null;

                if (null == videoView) {
                    Log.d(TAG, "onVastModel: failed to create ad view");
                    notifyError(-13);
                } else {
                    Log.d(TAG, "onVastModel: notifyLoadSuccess");
                    notifyLoadSuccess(videoView);
                }
            }

            @Override
            public void onVideoDownloadProgress(int percent) {
                if (null != videoView) {
                    videoView.onVideoDownloadProgress(percent);
                }
            }

            @Override
            public void onVideoCached(String url) {
                Log.d(TAG, "onVideoCached: ");

                if (preload) {
                    // 预加载模式 视频缓存完成后通知加载成功
                    notifyLoadSuccess(null);
                } else if (null != videoView) {
                    adInfo.setVideoUrl(url);
                    videoView.onVideoCached(url);
                }
            }

            @Override
            public void onFailed(int error) {
                Log.d(TAG, "onFailed: error = " + error);
                notifyError(error);
            }
        });
    }

    /**
     * Each text getter returns an empty string until a response has set adInfo.
     */
    public String getDesc() {
        return adInfo != null ? adInfo.getDesc() : "";
    }

    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : "";
    }

    /**
     * Reads from the view rather than adInfo, so it stays empty after a preload, where no view is
     * created.
     */
    public String getPic() {
        return videoView != null ? videoView.getCompanionPictureUrl() : "";
    }

    public String getTips() {
        return adInfo != null ? adInfo.getTips() : "";
    }

    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : "";
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Clears the preload flag so that a view is built and passed to onLoadSuccess.
     */
    public void load() {
        Log.d(TAG, "load: ");
        this.preload = false;
        loadAd();
    }

    /**
     * Sets the preload flag so that materials are cached without building a view.
     */
    public void preload() {
        Log.d(TAG, "preload: ");
        this.preload = true;
        loadAd();
    }

    public void setUiConfig(NativeVideoUIConfig config) {
        this.uiConfig = config;
    }

    // 广告回调
    public interface NativeVideoAdListener {

        public void onLoadSuccess(NativeVideoView view); // 广告加载成功时回调

        public void onLoadFailed(int error); // 广告加载失败回调

        public void onEnterFullScreen(); // 进入全屏时回调

        public void onExitFullScreen(); // 退出全屏时回调

        public void onFinished(); // 播放结束时回调

        public void onLearnMore(String url); // 点击了解更多时回调

        public void onStart(); // 播放开始时回调

        public void onReplay(); // 重新播放时回调

        public void onSkip();  // 跳过时回调

        public void onImpression(); // 广告显示回调
    }

}
