// Stand-in for Tencent's IM UI kit: the group chat manager (the app only makes sure it exists).
package com.tencent.qcloud.tim.uikit.modules.chat;

public class GroupChatManagerKit {

    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }
}
