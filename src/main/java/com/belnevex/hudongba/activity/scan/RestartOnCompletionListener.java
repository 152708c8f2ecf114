package com.belnevex.hudongba.activity.scan;

import android.media.MediaPlayer;

/** Rewinds the player to the start once playback has completed. */
class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {

    final ScanActivity activity;

    RestartOnCompletionListener( ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        // This only rewinds. The next start() then plays from the beginning.
        player.seekTo(0);
    }

}
