// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, shipped as source with the IM SDK,
// not served by a registry): a voice clip that BaseAudioControl can play.
package com.netease.nim.uikit.common.media.audioplayer;

public interface Playable {

    /** Milliseconds. */
    long getDuration();

    String getPath();

    String getUuid();

    String getRoomId();

    boolean isAudioEqual(Playable playable);
}
