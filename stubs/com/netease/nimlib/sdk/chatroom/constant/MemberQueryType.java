// Stand-in for the NetEase IM SDK: which chat room members a member query asks for: those with
// a role (NORMAL: normal, admin), guests, or the online ones with a role.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, GUEST, ONLINE_NORMAL
}
