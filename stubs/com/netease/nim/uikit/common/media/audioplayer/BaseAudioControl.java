// Stand-in for the NetEase IM UI kit's BaseAudioControl: plays one voice clip at a time through
// the SDK's AudioPlayer, after a delay, on the ear piece or the speaker, and tells an
// AudioControlListener when it is ready, where it is, when it pauses and when it ends; with a
// suffix it beeps when a clip ends. Subclasses say what to play (startPlayAudioDelay) and set
// the player's listener, normally a BasePlayerListener.
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.UserPreferences;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        /** interrupt: the clip was stopped before its end. */
        void onEndPlay(Playable playable, boolean interrupt);

        void updatePlayingProgress(Playable playable, long curPosition);

        void updatePauseProgress(Playable playable, long pausePosition);
    }

    private static final int STATE_STOP = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    protected final Context mContext;
    protected AudioPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    protected T currentData;
    protected AudioControlListener audioControlListener;
    protected boolean isEarPhoneModeEnable = true;
    private final boolean suffix;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_STOP;
    private int currentAudioStreamType = AudioManager.STREAM_MUSIC;
    private int seekPosition = -1;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentAudioPlayer == null) {
                return;
            }
            if (seekPosition >= 0) {
                currentAudioPlayer.seekTo(seekPosition);
                seekPosition = -1;
            }
            currentAudioPlayer.start(currentAudioStreamType);
        }
    };

    public BaseAudioControl(Context context, boolean suffix) {
        this.mContext = context;
        this.suffix = suffix;
    }

    /** Says what to play: data, after delayMillis, heard by listener, on the given stream. */
    public abstract void startPlayAudioDelay(long delayMillis, T data, AudioControlListener listener, int audioStreamType);

    /** As above, on the ear piece or the speaker as the user set (UserPreferences). */
    public void startPlayAudioDelay(long delayMillis, T data, AudioControlListener listener) {
        int streamType = UserPreferences.isEarPhoneModeEnable() ? AudioManager.STREAM_VOICE_CALL
                : AudioManager.STREAM_MUSIC;
        startPlayAudioDelay(delayMillis, data, listener, streamType);
    }

    public abstract T getPlayingAudio();

    /** Sets the player's listener; the default is a plain BasePlayerListener. */
    protected void setOnPlayListener(Playable playable, AudioControlListener listener) {
        this.audioControlListener = listener;
        BasePlayerListener playerListener = new BasePlayerListener(currentAudioPlayer, playable);
        playerListener.setAudioControlListener(listener);
        currentAudioPlayer.setOnPlayListener(playerListener);
    }

    /**
     * Starts playing playable after delayMillis (a clip playing is stopped first; asked to play the
     * same clip again, it only stops). resetStreamType: use audioStreamType from now on.
     */
    protected boolean startAudio(Playable playable, AudioControlListener listener, int audioStreamType,
                                 boolean resetStreamType, long delayMillis) {
        if (playable == null || TextUtils.isEmpty(playable.getPath())) {
            return false;
        }
        if (isPlayingAudio() || isPauseAudio()) {
            boolean same = currentPlayable.isAudioEqual(playable);
            stopAudio();
            if (same) {
                return false;
            }
        }
        currentPlayable = playable;
        currentAudioPlayer = new AudioPlayer(mContext);
        currentAudioPlayer.setDataSource(playable.getPath());
        setOnPlayListener(playable, listener);
        if (resetStreamType) {
            currentAudioStreamType = audioStreamType;
        }
        state = STATE_READY;
        handler.postDelayed(playRunnable, delayMillis);
        if (audioControlListener != null) {
            audioControlListener.onAudioControllerReady(playable);
        }
        return true;
    }

    /** As above, keeping data (the item the clip belongs to) as the current item. */
    protected boolean startAudio(Playable playable, T data, AudioControlListener listener, int audioStreamType,
                                 boolean resetStreamType, long delayMillis) {
        boolean started = startAudio(playable, listener, audioStreamType, resetStreamType, delayMillis);
        if (started) {
            currentData = data;
        }
        return started;
    }

    public boolean isPlayingAudio() {
        return currentAudioPlayer != null && (state == STATE_READY || state == STATE_PLAYING);
    }

    public boolean isPauseAudio() {
        return currentAudioPlayer != null && state == STATE_PAUSED;
    }

    public void pause() {
        if (currentAudioPlayer != null && state == STATE_PLAYING) {
            currentAudioPlayer.pause();
            state = STATE_PAUSED;
            if (audioControlListener != null) {
                audioControlListener.updatePauseProgress(currentPlayable, currentAudioPlayer.getCurrentPosition());
            }
        }
    }

    public void rePlayAudio() {
        if (currentAudioPlayer != null && state == STATE_PAUSED) {
            currentAudioPlayer.resume();
            state = STATE_PLAYING;
        }
    }

    /** Moves the clip to the given millisecond, now or when it starts. */
    public void setSeekTo(int position) {
        if (currentAudioPlayer != null && state != STATE_READY) {
            currentAudioPlayer.seekTo(position);
        } else {
            seekPosition = position;
        }
    }

    public void stopAudio() {
        handler.removeCallbacks(playRunnable);
        if (currentAudioPlayer == null) {
            return;
        }
        if (state == STATE_READY) {
            // not started yet: nothing to interrupt
            Playable playable = currentPlayable;
            resetAudioController(playable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(playable, true);
            }
        } else {
            currentAudioPlayer.stop();
        }
    }

    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
        if (currentAudioPlayer != null && isPlayingAudio() && listener != null) {
            listener.onAudioControllerReady(currentPlayable);
        }
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        isEarPhoneModeEnable = enable;
        currentAudioStreamType = enable ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public int getCurrentAudioStreamType() {
        return currentAudioStreamType;
    }

    /** Forgets the clip that ended. */
    protected void resetAudioController(Playable playable) {
        currentAudioPlayer = null;
        state = STATE_STOP;
        seekPosition = -1;
    }

    /** Beeps once when the control was made with a suffix. */
    protected void playSuffix() {
        if (suffix) {
            ToneGenerator tone = new ToneGenerator(currentAudioStreamType, 60);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    /** Passes what the player tells on to the AudioControlListener of its clip. */
    public class BasePlayerListener implements OnPlayListener {

        protected AudioPlayer listenerCurrentAudioPlayer;
        protected Playable listenerPlayingPlayable;
        protected AudioControlListener audioControlListener;

        public BasePlayerListener(AudioPlayer player, Playable playable) {
            listenerCurrentAudioPlayer = player;
            listenerPlayingPlayable = playable;
        }

        public void setAudioControlListener(AudioControlListener listener) {
            audioControlListener = listener;
        }

        /** Whether this listener's player is still the control's player. */
        protected boolean checkAudioPlayerValid() {
            return currentAudioPlayer == listenerCurrentAudioPlayer;
        }

        @Override
        public void onPrepared() {
            if (checkAudioPlayerValid()) {
                state = STATE_PLAYING;
            }
        }

        @Override
        public void onPlaying(long curPosition) {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.updatePlayingProgress(listenerPlayingPlayable, curPosition);
            }
        }

        @Override
        public void onInterrupt() {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(listenerPlayingPlayable, true);
            }
        }

        @Override
        public void onError(String error) {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(listenerPlayingPlayable, true);
            }
        }

        @Override
        public void onCompletion() {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(listenerPlayingPlayable, false);
            }
            playSuffix();
        }
    }
}
