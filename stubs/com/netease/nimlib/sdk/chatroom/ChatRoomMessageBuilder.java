// Stand-in for the NetEase IM SDK: makes chat room messages from the signed-in account (see
// MessageBuilder for the files they carry).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.LocalChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public final class ChatRoomMessageBuilder {

    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return (ChatRoomMessage) MessageBuilder.createTextMessage(roomId, SessionTypeEnum.ChatRoom, text);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return (ChatRoomMessage) MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }

    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        return (ChatRoomMessage) MessageBuilder.createAudioMessage(roomId, SessionTypeEnum.ChatRoom, file, duration);
    }

    /** A message with nothing in it, of the given room and time. */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        LocalChatRoomMessage message = new LocalChatRoomMessage(roomId, SessionTypeEnum.ChatRoom,
                MsgTypeEnum.undef, NIMClient.getCurrentAccount(), null, null);
        message.setTime(time);
        return message;
    }
}
