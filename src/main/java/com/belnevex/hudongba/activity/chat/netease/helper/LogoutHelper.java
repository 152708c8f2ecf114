/*
 * Logs out of the chat room helper first and then out of the IM SDK's auth service, in that order.
 */
package com.belnevex.hudongba.activity.chat.netease.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 退出云信账号：清理聊天室成员缓存并注销登录
 */
public class LogoutHelper {

    public static void logout() {
        ChatRoomHelper.logout();
        NIMClient.getService(AuthService.class).logout();
    }
}
