/*
 * Plays one standalone audio item with no follow-on playback. setOnPlayListener installs a player
 * listener whose interrupt, error and completion handlers return early when checkAudioPlayerValid
 * fails. When it passes, they defer to the base handling. startPlayAudioDelay hands the item
 * straight to startAudio with interrupt set to true. Unlike the chat-room control, this class is
 * built with a public constructor, so each caller holds its own instance.
 */
package com.belnevex.hudongba.activity.chat.netease.audio;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;

public class PlaySingleAudioControl extends BaseAudioControl<PlaySingleAudioPlayable> {

    public PlaySingleAudioControl(Context context) {
        super(context, true);
    }

    @Override
    protected void setOnPlayListener(Playable playable, final AudioControlListener listener) {
        this.audioControlListener = listener;
        BasePlayerListener basePlayerListener = new BasePlayerListener(currentAudioPlayer, playable) {
            @Override
            public void onInterrupt() {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onInterrupt();
            }

            @Override
            public void onError(String errorInfo) {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onError(errorInfo);
            }

            @Override
            public void onCompletion() {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onCompletion();
            }
        };
        basePlayerListener.setAudioControlListener(listener);
        currentAudioPlayer.setOnPlayListener(basePlayerListener);

    }

    @Override
    public void startPlayAudioDelay(long delay, PlaySingleAudioPlayable data, AudioControlListener listener, int streamType) {
        startAudio(data, listener, streamType, true, delay);
    }

    @Override
    public PlaySingleAudioPlayable getPlayingAudio() {
        // Returns the current playable whether or not it is playing: null when none is set, and a
        // ClassCastException when another Playable type is current.
        return (PlaySingleAudioPlayable) currentPlayable;
    }
}
