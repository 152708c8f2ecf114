package com.belnevex.hudongba.utils.zxing;

import android.media.MediaPlayer;

/**
 * Rewinds the scan beep when it has played, so the next scan plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CheckTicketNewActivity activity;

    BeepCompletionListener(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
