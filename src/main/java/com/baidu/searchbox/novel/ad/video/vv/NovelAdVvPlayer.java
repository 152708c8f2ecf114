/*
 * Wraps the base video player for the VV ad so that pausing and resuming become one play-state
 * switch. pause and resume both go through applyPlayState. refreshPlayer follows the same
 * stop-then-start pattern, driven by the orientation flag. The VV event, status and release hooks
 * have empty bodies, so calls to them change nothing here.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import novelsdk.core.lib.base.log.LogUtils;
import novelsdk.core.lib.business.ad.video.vv.VvPlayerContext;
import novelsdk.core.lib.business.ad.video.vv.event.VvEvent;
import novelsdk.core.lib.business.ad.video.vv.event.VvEventInfo;
import novelsdk.core.lib.business.ad.video.vv.status.VvStatusType;
import novelsdk.core.lib.business.player.base.state.PlayerStatus;

/**
 * Video player for the VV ad. Pausing and resuming go through applyPlayState. refreshPlayer and
 * applyPlayState call startPlayer.
 */
public class NovelAdVvPlayer extends NovelBaseVideoPlayer {

    public NovelAdVvPlayer(Context context) {
        super(null);
        throw null;
    }

    /**
     * Stops playback on a status change, but only when a player view exists and getVideoDuration
     * reports a value above 0.
     */
    @Override
    public void onPlayerStatusChanged(PlayerStatus state) {
        if (getPlayerView() != null && getVideoDuration() > 0) {
            getPlayerView();
            stopPlayer();
            getVideoDuration();
            getPlayerView();
        }
    }

    @Override
    public void resume() {
        applyPlayState(true);
    }

    /**
     * Falls back to 0 when there is no player view, or when the parse throws
     * NumberFormatException; that exception is only logged at debug level.
     */
    @Override
    public int getVideoDuration() {
        if (getPlayerView() != null && !TextUtils.isEmpty(null)) {
            try {
                return Integer.valueOf(null).intValue();
            } catch (NumberFormatException e) {
                LogUtils.debug(e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Empty body, so VV events passed to this player have no effect.
     */
    public void handleEvent(VvEvent event, VvEventInfo eventInfo, VvPlayerContext playerState) {

    }

    public void handleStatus(VvStatusType type) {

    }

    /**
     * Mirrors resume: false makes applyPlayState call stopPlayer, so pausing takes the same path
     * as stopping.
     */
    public void pause() {
        applyPlayState(false);
    }

    public void onRelease() {

    }

    /**
     * With isLandScreen false the player is stopped and then started again. With true it is only
     * started.
     */
    public void refreshPlayer(boolean isLandScreen) {
        getPlayerView();
        if (!isLandScreen) {
            stopPlayer();
        }
        getVideoDuration();
        getPlayerView();
        startPlayer();
    }

    /**
     * False stops the player. True starts playback.
     */
    public final void applyPlayState(boolean playFrom) {
        getPlayerView();
        if (!playFrom) {
            stopPlayer();
        } else {
            startPlayer();
        }
        getVideoDuration();
        getPlayerView();
    }
}
