// Stand-in for the NetEase IM SDK: the role of a chat room member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST, NORMAL, ADMIN
}
