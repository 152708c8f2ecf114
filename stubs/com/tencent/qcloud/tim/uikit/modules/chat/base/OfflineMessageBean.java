// Stand-in for Tencent's IM UI kit: what an offline push of a message carries.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {

    public int chatType;
    public String sender = "";
    public String nickname = "";
}
