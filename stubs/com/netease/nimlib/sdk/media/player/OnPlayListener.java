// Stand-in for the NetEase IM SDK: what an AudioPlayer tells as it plays.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {

    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /** The position, in milliseconds, every half second while playing. */
    void onPlaying(long curPosition);
}
