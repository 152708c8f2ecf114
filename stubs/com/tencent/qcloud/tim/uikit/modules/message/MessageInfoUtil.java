// Stand-in for Tencent's IM UI kit: turns an IM message into what the UI kit shows.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    public static List<MessageInfo> TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        List<MessageInfo> list = new ArrayList<>();
        if (timMessage != null) {
            list.add(new MessageInfo(timMessage));
        }
        return list;
    }
}
