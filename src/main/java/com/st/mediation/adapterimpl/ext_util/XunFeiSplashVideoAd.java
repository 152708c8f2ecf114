/*
 * Adapts the iFLYTEK IFLYVideoAd to the splash listener. loadAd creates the ad with the host app's
 * version and requests it; once loaded, the video is cached, and only when caching ends does the
 * listener get the video view. Video start is reported as a show and a click as a click, while
 * both the end of the video and a play error dismiss the splash. showAD does nothing until loadAd
 * has run.
 */
package com.st.mediation.adapterimpl.ext_util;

import android.content.Context;
import android.view.View;

import com.iflytek.voiceads.IFLYVideoAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.VideoDataRef;
import com.iflytek.voiceads.listener.IFLYVideoListener;
import com.sensetime.admob.internal.utils.DeviceInfoUtils;

/**
 * Video splash ad of the iFLYTEK SDK: loads the video ad, caches its video, and hands the video
 * view to the listener once cached; the end of the video dismisses the splash.
 */
public class XunFeiSplashVideoAd {

    public interface XFVideoSplashAdListener {
        void onAdShow();

        void onAdClicked();

        void onAdLoaded(View view);

        void onAdFailedToLoad(int error);

        void onAdDismissed();

        void onAdSkipped();
    }

    public final Context context;
    public final String adId;
    public final XFVideoSplashAdListener listener;
    /**
     * Set by loadAd and read by its callbacks; each call to loadAd replaces it.
     */
    public IFLYVideoAd videoAd;
    public VideoDataRef videoDataRef;

    public XunFeiSplashVideoAd(Context context, String adId, XFVideoSplashAdListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        videoAd = new IFLYVideoAd(context, adId, 0, new IFLYVideoListener() {
            @Override
            public void onAdLoaded(VideoDataRef dataRef) {
                videoDataRef = dataRef;
                // Loading is not yet reported here: the listener hears of success from
                // onVideoCached, so the view it gets has its video cached.
                videoAd.cacheVideo();
            }

            @Override
            public void onAdFailed(AdError error) {
                if (listener != null) {
                    // A null error maps to -1, so the listener always gets a code.
                    listener.onAdFailedToLoad(error == null ? -1 : error.getErrorCode());
                }
            }

            @Override
            public void onVideoCached() {
                if (listener != null) {
                    listener.onAdLoaded(videoAd.getVideoView());
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    // Finishing the video ends the splash through onAdDismissed; onAdSkipped is
                    // not called anywhere in this class.
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdPlayError() {
                if (listener != null) {
                    // A play error ends the splash the same way as a finished video, not as a load
                    // failure.
                    listener.onAdDismissed();
                }
            }

            // Replay, confirm and cancel callbacks are ignored.
            @Override
            public void onVideoReplay() {
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        // The app version is empty when the SDK has no application context yet or the version
        // cannot be read.
        videoAd.setParameter("app_ver", DeviceInfoUtils.getAppVersion());
        videoAd.loadAd();
    }

    public void showAD() {
        // Before loadAd there is no ad to show, so the call does nothing.
        if (videoAd != null) {
            videoAd.showAd();
        }
    }
}
