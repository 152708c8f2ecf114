// Stand-in for Tencent's IM UI kit: the general settings; the nick name is the signed-in user's.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {

    private String userNickname = "";

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserNickname() {
        return userNickname;
    }
}
