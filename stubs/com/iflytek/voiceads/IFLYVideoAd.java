package com.iflytek.voiceads;

import android.content.Context;
import android.view.ViewGroup;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYVideoListener;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls. A video ad request answers "no ad" through onAdFailed, so
 * there is never a video to cache or show; nothing is fetched.
 */
public class IFLYVideoAd {

    private final IFLYVideoListener listener;

    public IFLYVideoAd(Context context, String adUnitId, int type, IFLYVideoListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        listener.onAdFailed(new AdError(AdError.NO_AD, "no ad"));
    }

    public void cacheVideo() {
    }

    public ViewGroup getVideoView() {
        return null;
    }

    public void showAd() {
    }
}
