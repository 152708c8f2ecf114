/*
 * Callbacks for player preparation, errors, playing and paused positions, completion and
 * interruption.
 */
package com.belnevex.hudongba.activity.chat.netease.audio;

/**
 * 播放监听
 */
public interface OnPlayNewListener {
    void onPrepared();

    void onError(String info);

    void onPlaying(long curPosition);

    void onPause(long currentPositon);

    void onCompletion();

    void onInterrupt();
}
