/*
 * Stand-in for the Tencent IM SDK's V2TIMManager (the real SDK is native code and signs in to,
 * and talks through, Tencent's IM server). Signing in is local: the user ID the app gives is the
 * signed-in user, with any non-empty UserSig (none is checked: there is no server). The
 * conversations and their messages are kept in this process; the signed-in user's unread total
 * changes as they sign in to the messages sent to them and as the app marks conversations read,
 * and the listeners added here hear of it.
 * Callbacks come on the main looper.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes, as the SDK gives them. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager(INSTANCE);
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager(INSTANCE);
    private static final V2TIMOfflinePushManager OFFLINE_PUSH = new V2TIMOfflinePushManager(INSTANCE);

    final Handler handler = new Handler(Looper.getMainLooper());
    /** The conversations of each signed-in user, by conversation ID. */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new LinkedHashMap<>();
    /** The nick name of each user that signed in here. */
    final Map<String, String> nickNames = new LinkedHashMap<>();
    /** Runs when an unread count changes. */
    final List<Runnable> unreadListeners = new ArrayList<>();
    private boolean initialized;
    private String loginUser;
    boolean foreground = true;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        final int code;
        final String desc;
        if (!initialized) {
            code = ERR_SDK_NOT_INITIALIZED;
            desc = "sdk not initialized";
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            code = ERR_INVALID_PARAMETERS;
            desc = "empty userID or userSig";
        } else {
            code = 0;
            desc = null;
            loginUser = userID;
            if (!nickNames.containsKey(userID)) {
                nickNames.put(userID, "");
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    unreadChanged();
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        loginUser = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                unreadChanged();
                callback.onSuccess();
            }
        });
    }

    /** Sets the signed-in user's nick name. */
    public void setSelfInfo(V2TIMUserFullInfo info, final V2TIMCallback callback) {
        final boolean signedIn = loginUser != null;
        if (signedIn) {
            nickNames.put(loginUser, info.getNickName() == null ? "" : info.getNickName());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_INVALID_PARAMETERS, "not signed in");
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> infos = new ArrayList<>();
        if (userIDList != null) {
            for (String userID : userIDList) {
                String nick = nickNames.get(userID);
                infos.add(new V2TIMUserFullInfo(userID, nick == null ? "" : nick));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(infos);
            }
        });
    }

    /** The signed-in user's conversations, newest message first (none when signed out). */
    List<V2TIMConversation> conversationsOfLoginUser() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            list.addAll(conversations.get(loginUser).values());
        }
        java.util.Collections.sort(list, new java.util.Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        return list;
    }

    /**
     * The signed-in user's conversation with a user (C2C) or a group, made when it has none yet;
     * null when signed out.
     */
    V2TIMConversation conversationOfLoginUser(int type, String id) {
        return loginUser == null ? null : conversationOf(loginUser, type, id);
    }

    /** The user's conversation with a user (C2C) or a group, made when it has none yet. */
    V2TIMConversation conversationOf(String user, int type, String id) {
        Map<String, V2TIMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        V2TIMConversation probe = new V2TIMConversation(type, id);
        V2TIMConversation conversation = own.get(probe.getConversationID());
        if (conversation == null) {
            conversation = probe;
            if (type == V2TIMConversation.V2TIM_C2C && nickNames.get(id) != null) {
                conversation.showName = nickNames.get(id);
            }
            own.put(conversation.getConversationID(), conversation);
        }
        return conversation;
    }

    private static long time(V2TIMConversation conversation) {
        V2TIMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getTimestamp();
    }

    /** The sum of the signed-in user's unread counts (for the TUIKit stand-in). */
    public int unreadTotal() {
        int total = 0;
        for (V2TIMConversation conversation : conversationsOfLoginUser()) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    /**
     * Runs the given code whenever an unread count of the signed-in user changes (for the TUIKit
     * stand-in's unread watchers).
     */
    public void addUnreadListener(Runnable listener) {
        unreadListeners.add(listener);
    }

    void unreadChanged() {
        for (Runnable listener : new ArrayList<>(unreadListeners)) {
            listener.run();
        }
    }
}
