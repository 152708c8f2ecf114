// Stand-in for the NetEase IM SDK: what a chat room notification carries: its kind and the
// accounts it is about.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomNotificationAttachment extends NotificationAttachment {

    private final ArrayList<String> targets;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targets) {
        super(type);
        this.targets = new ArrayList<>(targets);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }
}
