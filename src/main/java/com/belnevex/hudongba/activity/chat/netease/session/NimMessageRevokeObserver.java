/*
 * Forwards SDK revoke notifications, with the revoked message and the revoking account, to
 * MessageHelper.onRevokeMessage, and skips any notification that lacks a message.
 */
package com.belnevex.hudongba.activity.chat.netease.session;

import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * 网易云信SDK： 消息撤回通知
 */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification message) {
        if (message == null || message.getMessage() == null) {
            return;
        }
        MessageHelper.getInstance().onRevokeMessage(message.getMessage(), message.getRevokeAccount());
    }
}
