/*
 * Adapts a unified native ad network SDK to the mediation layer's ISTNativeAdResponse interface.
 * loadAdOnUiThread checks its inputs and asks the SDK for at most five ads, passing the adapter
 * itself as the load listener. onADLoaded then wraps each ad as either a plain delegate or a video
 * delegate, and reports them together through notifyAdsLoaded, or reports failure. Each delegate
 * wraps the host's view in a NativeAdContainer when it is registered, and turns SDK exposure,
 * click and video events into the adapter's notify calls. The static helpers at the end let the
 * inner delegates reach the adapter's context, video listener and notify methods.
 */
package com.st.mediation.adapterimpl.nativead;

import sdk.mediation.internal.core.listener.NativeAdMaterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDTNativeAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> implements NativeADUnifiedListener {
    public static final String TAG = GDTNativeAdAdapter.class.getSimpleName();
    /**
     * 视频播放状态监听器
     */
    public NativeAdMaterial videoStatusListener;
    @Override
    public void loadAdOnUiThread(HashMap<String, Object> extras) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // Caps the request at five ads, so a request for 8 asks the SDK for 5. A value of zero or
        // less is not raised here and fails the check below.
        loadNumber = Math.min(loadNumber, 5);
        // extras must be non-null, since containsKey is called on it directly. A value stored
        // under this key that is not a NativeAdMaterial makes the cast throw.
        if (extras.containsKey("key_video_status_listener")) {
            videoStatusListener = (NativeAdMaterial) extras.get("key_video_status_listener");
        }
        // Any missing input ends the load with ST_1001 before an SDK object is created, so neither
        // onADLoaded nor onNoAD runs for this request.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId + "; expect ad num = " + loadNumber);
            notifyFailed("ST_1001");
            return;
        }
        // Passing this adapter as the listener routes the SDK's result to onADLoaded or onNoAD
        // below.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, appId, placementId, this);
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm); // 设置下载APP前的二次弹窗
        mAdManager.loadData(loadNumber);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        Log.d(TAG, "onADLoaded: ");
        // Collects only the supported ad types, so this list can be shorter than the list the SDK
        // delivered.
        List<ISTNativeAdResponse> responses = new ArrayList<>();
        if (ads != null && !ads.isEmpty()) {
            for(NativeUnifiedADData adData : ads) {
                if (null != adData) {
                    Log.d(TAG, "onADLoaded: GDT ad pattern type: " + adData.getAdPatternType());
                    // 2: 视频广告，1: 图文广告，其它类型忽略
                    if (adData.getAdPatternType() == 2) {
                        responses.add(new GDTNativeVideoAdDelegate(adData));
                    } else if (adData.getAdPatternType() == 1) {
                        responses.add(new GDTNativeAdDelegate(adData));
                    }
                }
            }
        }
        // If every returned ad was null or of another pattern type, the load fails with the same
        // ST_2001 code as onNoAD. For example, three ads of type 3 give an empty list. So each SDK
        // callback ends in exactly one notifyFailed or notifyAdsLoaded call.
        if (responses.isEmpty()) {
            notifyFailed("ST_2001");
        } else {
            notifyAdsLoaded(responses);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The error code and message only go to the log; the mediation layer always receives the
        // fixed code ST_2001.
        Log.d(TAG, "onNoAD: ADAPTER_ERROR = " + (adError == null ? "unknown" : (adError.getErrorCode() + "_" + adError.getErrorMsg())));
        notifyFailed("ST_2001");
    }

    /**
     * Wraps an image-and-text ad. As a non-static inner class, it reaches the adapter through
     * GDTNativeAdAdapter.this for its context and its impression and click reporting.
     */
    class GDTNativeAdDelegate implements ISTNativeAdResponse {

        public NativeUnifiedADData adData;

        public GDTNativeAdDelegate(NativeUnifiedADData adData) {
            this.adData = adData;
        }

        @Override
        public boolean isVideoAd() {
            Log.d(TAG, "isVideoAd: false");
            return false;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause: ");
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume: ");
            // Only resume is forwarded; onPause above makes no SDK call for this ad type.
            adData.resume();
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            adData.destroy();
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup view, ViewGroup mediaView, List<View> clickList) {
            return null;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup view) {
            Log.d(TAG, "registerViewForInteraction: ");
            if (view == null) {
                Log.d(TAG, "registerViewForInteraction: view == null");
                return view;
            }
            // Only the direct children of view become clickable. For example, a layout whose
            // direct children are a title, an image and a button yields three click views, and a
            // view nested deeper counts only through the child that contains it.
            List<View> clkViews = new ArrayList<>();
            for(int i = 0; i < view.getChildCount(); i++) {
                clkViews.add(view.getChildAt(i));
            }
            NativeAdContainer container = new NativeAdContainer(getDelegateContext(GDTNativeAdAdapter.this));
            container.addView(view);
            // Binds the ad to the container with null layout parameters for the SDK's own badge,
            // and uses the adapter's context.
            adData.bindAdToView(getMediaContext(GDTNativeAdAdapter.this), container, null, clkViews);
            // Exposure maps to notifyAdImpression and click to notifyAdClicked. Errors and status
            // changes are only logged, so a caller showing getButtonText must poll it again to see
            // download progress.
            adData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Log.d(TAG, "onADExposed: ");
                    reportNativeExposure(GDTNativeAdAdapter.this, GDTNativeAdDelegate.this);
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked: ");
                    reportNativeClick(GDTNativeAdAdapter.this, GDTNativeAdDelegate.this);
                }

                @Override
                public void onADError(AdError adError) {
                    Log.d(TAG, "onADError: ");
                }

                @Override
                public void onADStatusChanged() {
                    Log.d(TAG, "onADStatusChanged: ");
                }
            });
            return container;
        }

        @Override
        public String getAdSource() {
            return "广点通";
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public String getTitle() {
            return adData.getTitle();
        }

        @Override
        public String getDesc() {
            return adData.getDesc();
        }

        @Override
        public String getButtonText() {
            // A missing ad gets a placeholder label instead of throwing.
            if (adData == null) {
                return "……";
            }
            if (!adData.isAppAd()) {
                return "查看详情";
            } else {
                final int APP_STATUS_NOT_INSTALL = 0;                   // 应用未安装
                final int APP_STATUS_INSTALLED = 1;                     // 应用已安装
                final int APP_STATUS_NEED_UPDATE = 2;                   // 应用可升级
                final int APP_STATUS_DOWNLOADING = 4;                   // 应用正在下载中
                final int APP_STATUS_DOWNLOADED = 8;                    // 应用下载完成
                final int APP_STATUS_DOWNLOAD_FAILED = 16;              // 应用下载失败

                // Each status maps to one fixed label. For example, status 4 with progress 37
                // gives the downloading label followed by 37%, while progress 0 gives the label
                // without a number. A status outside the six listed, such as 32, falls to the same
                // label as a non-app ad.
                switch (adData.getAppStatus()) {
                    case APP_STATUS_INSTALLED://应用已安装，点击启动
                        return "点击启动";
                    case APP_STATUS_NOT_INSTALL://应用未安装，点击下载
                        return "点击下载";
                    case APP_STATUS_NEED_UPDATE://应用可以升级
                        return  "点击更新";
                    case APP_STATUS_DOWNLOADING://下载中，这里更新数字
                        return adData.getProgress() > 0 ? ("下载中" + adData.getProgress() + "%") : "下载中";
                    case APP_STATUS_DOWNLOADED://下载完成
                        return "下载完成";
                    case APP_STATUS_DOWNLOAD_FAILED://下载失败，点击重试
                        return "下载失败,点击重试";
                    default: return "查看详情";
                }
            }
        }

        @Override
        public String getIconUrl() {
            return adData.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return adData.getImgUrl();
        }
    }

    /**
     * Wraps a video ad. Unlike the plain delegate, it pauses the video on onPause, binds a
     * MediaView in the three-argument registration, and forwards playback events to the listener
     * it received through its superclass constructor.
     */
    class GDTNativeVideoAdDelegate extends NativeVideoAdDelegateBase implements ISTNativeAdResponse {
        public NativeUnifiedADData adData;

        public GDTNativeVideoAdDelegate(NativeUnifiedADData adData) {
            // Reads the adapter's videoStatusListener as it is at construction time, which falls
            // inside onADLoaded. The listener therefore comes from the extras of the load that
            // produced this ad, or from an earlier load if those extras lacked the key.
            super(getVideoStatusListener(GDTNativeAdAdapter.this));
            this.adData = adData;
        }

        @Override
        public boolean isVideoAd() {
            Log.d(TAG, "isVideoAd: true");
            return true;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause: ");
            adData.pauseVideo();
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume: ");
            adData.resume();
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            adData.destroy();
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup view) {
            Log.d(TAG, "registerViewForInteraction: ");
            if (view == null) {
                Log.d(TAG, "registerViewForInteraction: view == null");
                return view;
            }
            List<View> clkViews = new ArrayList<>();
            for(int i = 0; i < view.getChildCount(); i++) {
                clkViews.add(view.getChildAt(i));
            }
            NativeAdContainer container = new NativeAdContainer(getVideoContext(GDTNativeAdAdapter.this));
            container.addView(view);
            adData.bindAdToView(getButtonContext(GDTNativeAdAdapter.this), container, null, clkViews);
            adData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Log.d(TAG, "onADExposed: ");
                    reportExposure(GDTNativeAdAdapter.this, GDTNativeVideoAdDelegate.this);
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked: ");
                    reportClick(GDTNativeAdAdapter.this, GDTNativeVideoAdDelegate.this);
                }

                @Override
                public void onADError(AdError adError) {
                    Log.d(TAG, "onADError: ");
                }

                @Override
                public void onADStatusChanged() {
                    Log.d(TAG, "onADStatusChanged: ");
                }
            });
            return container;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup view, ViewGroup mediaView, List<View> clickList) {
            Log.d(TAG, "registerViewForInteraction: ");
            if (view == null) {
                Log.d(TAG, "registerViewForInteraction: view == null");
                return view;
            }
            if (clickList == null) {
                clickList = new ArrayList<>();
            }
            // The container is created outside the try block, so it is returned even if any step
            // inside throws. The caller then gets back a container that may hold view without a
            // complete binding.
            NativeAdContainer container = new NativeAdContainer(getContext(GDTNativeAdAdapter.this));
            try {
                container.addView(view);
                adData.bindAdToView(getBindingContext(GDTNativeAdAdapter.this), container, null, clickList);
                adData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d(TAG, "onADExposed: ");
                        reportMediaExposure(GDTNativeAdAdapter.this, GDTNativeVideoAdDelegate.this);
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(TAG, "onADClicked: ");
                        reportMediaClick(GDTNativeAdAdapter.this, GDTNativeVideoAdDelegate.this);
                    }

                    @Override
                    public void onADError(AdError adError) {
                        Log.d(TAG, "onADError: ");
                    }

                    @Override
                    public void onADStatusChanged() {
                        Log.d(TAG, "onADStatusChanged: ");
                    }
                });
                // A new MediaView is made on each call. Any views already in the caller's
                // mediaView slot are removed first, so the slot holds only the ad's video.
                MediaView adMediaView = new MediaView(getContainerContext(GDTNativeAdAdapter.this));
                // With a null mediaView slot, the MediaView below is still bound to the video but
                // is attached to no view hierarchy.
                if (mediaView != null) {
                    Log.d(TAG, "registerViewForInteraction: add media view");
                    mediaView.removeAllViews();
                    mediaView.addView(adMediaView);
                    Log.d(TAG, "registerViewForInteraction: mediaView.parent = " + adMediaView.getParent());
                }
                // Only start, pause, resume and completion reach the status listener through the
                // notify calls. Init, loading, ready, loaded, error, stop and click are only
                // logged.
                adData.bindMediaView(adMediaView, getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d(TAG, "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.d(TAG, "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted: ");
                        notifyVideoComplete(GDTNativeVideoAdDelegate.this);
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(TAG, "onVideoReady: ");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(TAG, "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Log.d(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(TAG, "onVideoPause: ");
                        notifyVideoPaused(GDTNativeVideoAdDelegate.this);
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "onVideoStart: ");
                        notifyVideoStart(GDTNativeVideoAdDelegate.this);
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(TAG, "onVideoClicked");
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(TAG, "onVideoResume: ");
                        notifyVideoResumed(GDTNativeVideoAdDelegate.this);
                    }
                });
            } catch (Throwable e) {
                Log.d(TAG, "registerViewForInteraction: exception = " + e);
            }
            return container;
        }

        @Override
        public String getAdSource() {
            return "广点通";
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public String getTitle() {
            return adData.getTitle();
        }

        @Override
        public String getDesc() {
            return adData.getDesc();
        }

        @Override
        public String getButtonText() {
            if (adData == null) {
                return "……";
            }
            if (!adData.isAppAd()) {
                return "查看详情";
            } else {
                final int APP_STATUS_NOT_INSTALL = 0;                   // 应用未安装
                final int APP_STATUS_INSTALLED = 1;                     // 应用已安装
                final int APP_STATUS_NEED_UPDATE = 2;                   // 应用可升级
                final int APP_STATUS_DOWNLOADING = 4;                   // 应用正在下载中
                final int APP_STATUS_DOWNLOADED = 8;                    // 应用下载完成
                final int APP_STATUS_DOWNLOAD_FAILED = 16;              // 应用下载失败

                switch (adData.getAppStatus()) {
                    case APP_STATUS_INSTALLED://应用已安装，点击启动
                        return "点击启动";
                    case APP_STATUS_NOT_INSTALL://应用未安装，点击下载
                        return "点击下载";
                    case APP_STATUS_NEED_UPDATE://应用可以升级
                        return  "点击更新";
                    case APP_STATUS_DOWNLOADING://下载中，这里更新数字
                        return adData.getProgress() > 0 ? ("下载中" + adData.getProgress() + "%") : "下载中";
                    case APP_STATUS_DOWNLOADED://下载完成
                        return "下载完成";
                    case APP_STATUS_DOWNLOAD_FAILED://下载失败，点击重试
                        return "下载失败,点击重试";
                    default: return "查看详情";
                }
            }
        }

        @Override
        public String getIconUrl() {
            return adData.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return adData.getImgUrl();
        }

        /**
         * Builds a new option object on each call. The video plays muted, with a cover image and
         * progress bar, the detail page enabled and user control disabled.
         */
        public VideoOption getVideoOption() {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Passes 0 through unchanged as the SDK's auto-play policy value.
            builder.setAutoPlayPolicy(0);
            builder.setAutoPlayMuted(true);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            return builder.build();
        }
    }

    /**
     * Each static helper down to the end of the class either returns adapter.context or forwards
     * one event to notifyAdImpression or notifyAdClicked. This lets the inner delegates and their
     * anonymous listeners reach the adapter through a single explicit argument.
     */
    public static Context getContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }

    /**
     * Impression for the video delegate's three-argument registration; the one-argument path
     * reports through reportExposure instead.
     */
    public static void reportMediaExposure(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdImpression(adEvent);
    }

    public static void reportMediaClick(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdClicked(adEvent);
    }

    public static Context getMediaContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }

    /**
     * Impression for the plain delegate; its click goes through reportNativeClick.
     */
    public static void reportNativeExposure(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdImpression(adEvent);
    }

    public static void reportNativeClick(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdClicked(adEvent);
    }

    public static Context getDelegateContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }

    public static void reportClick(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdClicked(adEvent);
    }

    public static Context getVideoContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }
    public static Context getButtonContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }

    /**
     * Impression for the video delegate's one-argument registration; its click goes through
     * reportClick.
     */
    public static void reportExposure(GDTNativeAdAdapter adapter, ISTNativeAdResponse adEvent) {
        adapter.notifyAdImpression(adEvent);
    }

    /**
     * Returns the field as it is at call time, which may be null if no load has supplied a
     * listener.
     */
    public static NativeAdMaterial getVideoStatusListener(GDTNativeAdAdapter adapter) {
        return adapter.videoStatusListener;
    }
    public static Context getBindingContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }

    public static Context getContainerContext(GDTNativeAdAdapter adapter) {
        return adapter.context;
    }
}
