// Stand-in for the NetEase IM SDK: the account was put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomKickOutEvent implements Serializable {
}
