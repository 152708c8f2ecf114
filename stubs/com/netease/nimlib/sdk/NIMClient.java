// Stand-in for the NetEase IM SDK's NIMClient: hands out the services. They work in this process
// (see LocalAuthService and LocalChatRoomService): signing in is local and the chat rooms and
// their messages live here, with no server.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRoomService;

public final class NIMClient {

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class || service == AuthServiceObserver.class) {
            return (T) LocalAuthService.get();
        }
        if (service == ChatRoomService.class || service == ChatRoomServiceObserver.class) {
            return (T) LocalChatRoomService.get();
        }
        throw new IllegalArgumentException("no such service here: " + service.getName());
    }

    /** The signed-in account, or null. */
    public static String getCurrentAccount() {
        return LocalAuthService.get().account();
    }
}
