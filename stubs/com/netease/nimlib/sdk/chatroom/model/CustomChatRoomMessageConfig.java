// Stand-in for the NetEase IM SDK: what a chat room message may do (the code sets none).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class CustomChatRoomMessageConfig implements Serializable {
}
