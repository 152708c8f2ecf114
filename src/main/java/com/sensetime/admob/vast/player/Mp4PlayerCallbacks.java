/*
 * Wraps one MediaPlayer at a time for STMediaPlayerView. Callers give a path, which prepares
 * asynchronously, a surface and a target state. apply brings the player in line with that target
 * whenever preparation ends, the surface arrives or the target changes, so these calls may come in
 * any order. Playback starts only with a prepared player, a surface and target 3. The target state
 * goes to the state listener, and the position while playing goes to the progress listener, both
 * posted to the main thread.
 */
package com.sensetime.admob.vast.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * The player engine behind STMediaPlayerView: a MediaPlayer driven by a target state (3 play,
 * 4 pause, 6 stop). It plays once it has a path, a surface and target state 3, and reports its
 * state and, while playing, its progress (every 500 ms) on the UI thread.
 */
public class Mp4PlayerCallbacks {
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_STOPPED = 6;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    /**
     * True only between onPrepared and the next release; every player call that needs preparation
     * checks it first.
     */
    private boolean prepared;
    private boolean supportAudio = true;
    private boolean autoPlay;
    /**
     * 0 means no target yet; otherwise one of the STATE_ values.
     */
    private int targetState;
    /**
     * Length in ms set by the caller; at 0 or below, the player's own duration is reported
     * instead.
     */
    private int duration;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private MediaPlayer.OnErrorListener errorListener;
    private Mp4ProgressListener progressListener;
    private Mp4StateListener stateListener;

    /**
     * Reports the length and position, then reposts itself every 500 ms while the player plays;
     * once playing stops the loop ends by itself, and the next start posts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgressInUiThread(getDuration(), player.getCurrentPosition());
                }
                uiHandler.postDelayed(this, 500);
            }
        }
    };

    public Mp4PlayerCallbacks(Context context) {
    }

    public void setVideoPath(String path) throws java.io.IOException {
        // Any earlier player is released first, so at most one MediaPlayer exists and its progress
        // loop is cancelled.
        release();
        // A stopped target from the last video is cleared so the new one can auto-play; a pause or
        // play target carries over.
        if (targetState == STATE_STOPPED) {
            targetState = 0;
        }
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyVolume();
                // Auto-play fills only an empty target, so a pause set before preparation wins:
                // autoPlay true with target 4 stays paused.
                if (autoPlay && targetState == 0) {
                    targetState = STATE_PLAYING;
                }
                apply();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion marks the target stopped and reports it; the player itself is
                // released only when apply or release next runs.
                targetState = STATE_STOPPED;
                notifyState();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false, as with no listener, makes MediaPlayer go on to call the
                // completion listener, which marks the target stopped.
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        // A surface that came before the path is attached here; one that comes later is attached
        // by setSurface.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepareAsync();
    }

    void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
            // The surface may be the last thing playback waits for, so the target is applied
            // again.
            apply();
        }
    }

    public void setTargetState(int state) {
        targetState = state;
        apply();
    }

    public int getTargetState() {
        return targetState;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSupportAudio(boolean enable) {
        supportAudio = enable;
        applyVolume();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setProgressListener(Mp4ProgressListener listener) {
        progressListener = listener;
    }

    public void setStateListener(Mp4StateListener listener) {
        stateListener = listener;
    }

    private int getDuration() {
        // Called only from progressTask, which has already checked that the player exists.
        return duration > 0 ? duration : player.getDuration();
    }

    private void applyVolume() {
        if (player != null && prepared) {
            // With audio off both channels are muted, but the stored volumes are kept, so turning
            // audio back on restores them.
            player.setVolume(supportAudio ? leftVolume : 0f, supportAudio ? rightVolume : 0f);
        }
    }

    private void apply() {
        if (player == null || !prepared) {
            return;
        }
        // The isPlaying check keeps a repeated play target from restarting the player and posting
        // a second progress loop.
        if (targetState == STATE_PLAYING && surface != null && !player.isPlaying()) {
            player.start();
            uiHandler.post(progressTask);
        } else if (targetState == STATE_PAUSED && player.isPlaying()) {
            player.pause();
        } else if (targetState == STATE_STOPPED) {
            release();
        }
        // The target state is reported, not what the player does: target 3 without a surface is
        // reported as 3 although nothing started.
        notifyState();
    }

    private void notifyState() {
        // Captured now because targetState can change before the posted runnable runs.
        final int state = targetState;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateInUiThread(state);
                }
            }
        });
    }

    private void release() {
        // The progress loop is cancelled before the player goes, so it never queries a released
        // player.
        uiHandler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public interface Mp4ProgressListener {
        void onProgressInUiThread(int totalLength, int currentPosition);
    }

    public interface Mp4StateListener {
        void onStateInUiThread(int state);
    }
}
