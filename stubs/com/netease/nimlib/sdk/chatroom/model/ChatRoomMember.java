// Stand-in for the NetEase IM SDK: a member of a chat room, with their role and their state.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {

    private String roomId;
    private final String account;
    private MemberType memberType = MemberType.NORMAL;
    /**
     * No setter here fills the nickname or avatar, so both stay null; the real member carries
     * those given when entering the room.
     */
    private String nick;
    private String avatar;
    private boolean inBlackList;
    private boolean muted;
    private boolean online;
    private final long enterTime;

    public ChatRoomMember(String roomId, String account, long enterTime) {
        this.roomId = roomId;
        this.account = account;
        this.enterTime = enterTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getEnterTime() {
        return enterTime;
    }
}
