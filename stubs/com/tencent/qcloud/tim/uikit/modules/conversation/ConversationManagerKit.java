// Stand-in for Tencent's IM UI kit: the signed-in user's conversations (from the IM SDK
// stand-in, V2TIMManager) as the conversation list shows them, and the watchers of the unread
// total, told whenever it changes (sign-in, sign-out, marked read) and as each is added.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /** What receives a loaded conversation list. */
    interface Loaded {
        void onLoaded(List<ConversationInfo> conversations);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private int unreadTotal;

    private ConversationManagerKit() {
        V2TIMManager.getInstance().addUnreadListener(new Runnable() {
            @Override
            public void run() {
                unreadTotal = V2TIMManager.getInstance().unreadTotal();
                for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
                    watcher.updateUnread(unreadTotal);
                }
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(getUnreadTotal());
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public int getUnreadTotal() {
        unreadTotal = V2TIMManager.getInstance().unreadTotal();
        return unreadTotal;
    }

    void loadConversations(final Loaded loaded) {
        // Only the first 100 conversations are fetched, once per call, and nothing reloads them
        // when conversations change, unlike the UI kit, which keeps its list updated as
        // conversations change.
        V2TIMManager.getConversationManager().getConversationList(0, 100,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        List<ConversationInfo> infos = new ArrayList<>();
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            infos.add(toInfo(conversation));
                        }
                        loaded.onLoaded(infos);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("ConversationManagerKit", "getConversationList " + code + " " + desc);
                    }
                });
    }

    private static ConversationInfo toInfo(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setConversationId(conversation.getConversationID());
        String name = conversation.getShowName();
        info.setTitle(name == null || name.isEmpty() ? info.getId() : name);
        info.setUnRead(conversation.getUnreadCount());
        if (conversation.getLastMessage() != null) {
            info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
            List<MessageInfo> last = MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMessage());
            info.setLastMessage(last.get(last.size() - 1));
        }
        return info;
    }
}
