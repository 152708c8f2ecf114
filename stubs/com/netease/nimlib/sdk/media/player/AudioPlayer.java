// Stand-in for the NetEase IM SDK's AudioPlayer (part of its native-backed media library): plays
// a voice clip with Android's MediaPlayer, telling its OnPlayListener when it starts, where it
// is (every half second), and when it ends, is stopped or fails.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class AudioPlayer {

    private static final long TICK_MILLIS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;
    private int startPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** Plays from the start, or from the position of an earlier seekTo, on the given stream. */
    public void start(int audioStreamType) {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                    startPosition = 0;
                }
                mp.start();
                if (listener != null) {
                    listener.onPrepared();
                }
                handler.post(tick);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onError("MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Stops playing; the listener hears onInterrupt. */
    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            handler.post(tick);
        }
    }

    /** Moves to the given millisecond, now when playing, else when it next starts. */
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }
}
