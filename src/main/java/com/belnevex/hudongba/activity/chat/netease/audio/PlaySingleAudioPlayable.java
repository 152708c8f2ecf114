/*
 * Wraps a local audio file path and its length as a Playable. The path serves both as its id and
 * as the test for whether two playables are the same audio.
 */
package com.belnevex.hudongba.activity.chat.netease.audio;

import android.text.TextUtils;

import com.netease.nim.uikit.common.media.audioplayer.Playable;

/**
 * 一段本地录音（试听刚录好的语音用），按文件路径区分
 */
public class PlaySingleAudioPlayable implements Playable {

    private final String path;
    private final long duration;

    /**
     * @param duration 时长，毫秒
     */
    public PlaySingleAudioPlayable(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUuid() {
        return path;
    }

    /**
     * 本地录音不属于任何聊天室
     */
    @Override
    public String getRoomId() {
        return "";
    }

    @Override
    public boolean isAudioEqual(Playable playable) {
        // Only another PlaySingleAudioPlayable with an equal path matches, and two null paths
        // count as equal.
        return playable instanceof PlaySingleAudioPlayable && TextUtils.equals(path, playable.getPath());
    }
}
