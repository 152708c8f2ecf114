package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.VideoDataRef;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls.
 */
public interface IFLYVideoListener {

    void onAdLoaded(VideoDataRef videoDataRef);

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdPlayError();

    void onConfirm();

    void onCancel();

    void onVideoCached();

    void onVideoStart();

    void onVideoComplete();

    void onVideoReplay();
}
