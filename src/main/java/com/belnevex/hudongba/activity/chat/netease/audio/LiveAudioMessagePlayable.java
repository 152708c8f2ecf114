/*
 * Adapts a chat-room history record to the audio player's Playable contract. Duration and file
 * path come from the record's audio attachment, and identity comes from its client message id and
 * room id.
 */
package com.belnevex.hudongba.activity.chat.netease.audio;

import app.api.service.result.entity.HistoryListModel;

import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

/**
 * 音频Playable
 */
public class LiveAudioMessagePlayable implements Playable {
    private HistoryListModel message;


    public HistoryListModel getMessage() {
        return message;
    }

    public LiveAudioMessagePlayable(HistoryListModel message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        // The attachment is cast to AudioAttachment, so a record with any other attachment type
        // throws ClassCastException here and in getPath.
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }

    @Override
    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }


    @Override
    public String getUuid() {
        return message.getMsgidClient();
    }

    @Override
    public String getRoomId() {
        return message.getRoomId();
    }

    @Override
    public boolean isAudioEqual(Playable playable) {
        // Only another LiveAudioMessagePlayable can match, and then only when the wrapped records
        // agree by theSame; any other Playable type gives false.
        if (LiveAudioMessagePlayable.class.isInstance(playable)) {
            return message.theSame(((LiveAudioMessagePlayable) playable).getMessage());
        }
        return false;
    }
}
