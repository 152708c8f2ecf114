// Stand-in for the Tencent IM SDK: the signed-in user's messages, in V2TIMManager: sends text
// messages into the conversation with a user or a group, reads a conversation's history and
// marks conversations read. There is no server: a message to a user also joins, unread, that
// user's conversation with the sender, which they find when they sign in in this process; a
// group message stays in the sender's conversation (no group members are known here).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** A text message from the signed-in user, to hand to sendMessage. */
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(manager.getLoginUser(), text, System.currentTimeMillis() / 1000);
    }

    /**
     * Sends a message to a user (receiver) or, when groupID is given, to a group: it joins the
     * signed-in user's conversation with them, made on the first message. (For the UI kit
     * stand-in's chat view; the SDK's own form also takes a priority and offline push settings.)
     */
    public void sendMessage(final V2TIMMessage message, String receiver, String groupID,
                            final V2TIMValueCallback<V2TIMMessage> callback) {
        boolean group = groupID != null && !groupID.isEmpty();
        V2TIMConversation conversation = message == null || message.sender == null ? null
                : manager.conversationOfLoginUser(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                group ? groupID : receiver);
        final boolean sent = conversation != null && (group || (receiver != null && !receiver.isEmpty()));
        if (sent) {
            conversation.messages.add(message);
            if (!group && !receiver.equals(message.sender)) {
                V2TIMConversation other = manager.conversationOf(receiver, V2TIMConversation.V2TIM_C2C, message.sender);
                other.messages.add(message);
                other.unreadCount++;
            }
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (sent) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "not signed in, or no receiver");
                }
            }
        });
    }

    /** Up to count messages with a user older than lastMsg (the newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_C2C, userID, count, lastMsg, callback);
    }

    /** Up to count messages of a group older than lastMsg (the newest when null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, lastMsg, callback);
    }

    private void history(int type, String id, int count, V2TIMMessage lastMsg,
                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final List<V2TIMMessage> page = new ArrayList<>();
        String conversationID = new V2TIMConversation(type, id).getConversationID();
        for (V2TIMConversation conversation : manager.conversationsOfLoginUser()) {
            if (!conversation.getConversationID().equals(conversationID)) {
                continue;
            }
            int end = lastMsg == null ? conversation.messages.size() : conversation.messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(conversation.messages.get(i));
            }
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    public void markC2CMessageAsRead(String userID, final V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, final V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    private void markAsRead(int type, String id, final V2TIMCallback callback) {
        boolean changed = false;
        for (V2TIMConversation conversation : manager.conversationsOfLoginUser()) {
            if (conversation.getType() == type
                    && id.equals(type == V2TIMConversation.V2TIM_C2C ? conversation.getUserID() : conversation.getGroupID())
                    && conversation.unreadCount > 0) {
                conversation.unreadCount = 0;
                changed = true;
            }
        }
        if (changed) {
            manager.unreadChanged();
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
