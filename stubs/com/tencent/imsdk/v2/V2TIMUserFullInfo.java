// Stand-in for the Tencent IM SDK: a user's profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    private String userID;
    private String nickName;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID, String nickName) {
        this.userID = userID;
        this.nickName = nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
