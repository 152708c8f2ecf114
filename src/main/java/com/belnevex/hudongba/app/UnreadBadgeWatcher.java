/*
 * Passes each unread total reported by the conversation manager to
 * HUAWEIHmsMessageService.updateBadge, using the tracker's application as context. Like the
 * message listener, it is registered only while the app is in the background.
 */
package com.belnevex.hudongba.app;

import com.belnevex.hudongba.activity.chat.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

class UnreadBadgeWatcher implements ConversationManagerKit.MessageUnreadWatcher {
    final ActivityLifecycleTracker owner;

    UnreadBadgeWatcher(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void updateUnread(int count) {
        HUAWEIHmsMessageService.updateBadge(owner.app, count);
    }
}
