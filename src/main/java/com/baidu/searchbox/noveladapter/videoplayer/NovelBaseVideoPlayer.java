package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.view.View;

import novelsdk.core.lib.business.player.base.state.PlayerStatus;

/**
 * Base of the novel ad video players. The player engine (a video renderer host) is not rebuilt:
 * there is no player view, starting and stopping do nothing, and the duration is 0.
 */
public abstract class NovelBaseVideoPlayer {
    protected final Context context;

    public NovelBaseVideoPlayer(Context context) {
        this.context = context;
    }

    public View getPlayerView() {
        return null;
    }

    public void startPlayer() {
    }

    public void stopPlayer() {
    }

    public void resume() {
    }

    public int getVideoDuration() {
        return 0;
    }

    public void onPlayerStatusChanged(PlayerStatus status) {
    }
}
