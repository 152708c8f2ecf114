// Stand-in for Tencent's IM UI kit: the IM events TUIKit passes on to the app.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {

    /** The account signed in on another device. */
    public void onForceOffline() {
    }

    public void onNewMessage(V2TIMMessage message) {
    }
}
