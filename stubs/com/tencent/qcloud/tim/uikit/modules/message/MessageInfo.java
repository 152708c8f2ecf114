// Stand-in for Tencent's IM UI kit: a message as the UI kit shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {

    private final V2TIMMessage timMessage;

    MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /** The text the message shows. */
    public String getExtra() {
        return timMessage.getText();
    }
}
