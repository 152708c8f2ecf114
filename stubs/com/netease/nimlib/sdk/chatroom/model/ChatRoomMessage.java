// Stand-in for the NetEase IM SDK: a chat room message. The app's own history rows implement it
// too; LocalChatRoomMessage is the stand-in's own.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {

    ChatRoomMessageExtension getChatRoomMessageExtension();

    boolean isHighPriorityMessage();

    CustomChatRoomMessageConfig getChatRoomConfig();

    void setChatRoomConfig(CustomChatRoomMessageConfig config);
}
