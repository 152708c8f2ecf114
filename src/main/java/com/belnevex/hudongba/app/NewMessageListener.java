/*
 * Turns each new chat message into a notification through MessageNotification.
 * ActivityLifecycleTracker adds it when the last started activity stops and removes it when one
 * starts again, so it acts only while the app is in the background.
 */
package com.belnevex.hudongba.app;

import com.belnevex.hudongba.activity.chat.thirdpush.MessageNotification;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

class NewMessageListener extends IMEventListener {
    final ActivityLifecycleTracker owner;

    NewMessageListener(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onNewMessage(V2TIMMessage msg) {
        MessageNotification.getInstance().notify(msg);
    }
}
