// Stand-in for the NetEase IM SDK: a message was taken back by the account that sent it.
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {

    private IMMessage message;
    private String revokeAccount;

    public IMMessage getMessage() {
        return message;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }
}
