// Stand-in for the Tencent IM SDK: marks the signed-in user's conversations read, in V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {

    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void markC2CMessageAsRead(String userID, final V2TIMCallback callback) {
        boolean changed = false;
        for (V2TIMConversation conversation : manager.conversationsOfLoginUser()) {
            if (conversation.getType() == V2TIMConversation.V2TIM_C2C
                    && conversation.getUserID().equals(userID) && conversation.unreadCount > 0) {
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
