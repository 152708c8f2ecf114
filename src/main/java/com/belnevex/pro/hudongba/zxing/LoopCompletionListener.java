/*
 * Rewinds a MediaPlayer to position zero when playback completes, so a later start plays from the
 * beginning rather than the end.
 */
package com.belnevex.pro.hudongba.zxing;

import android.media.MediaPlayer;

/**
 * Description：播放结束后回到开头
 */
class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanActivity activity;

    LoopCompletionListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
