/*
 * Receives the result of turning on vivo push. State 0 reads the reg id from PushClient, stores it
 * in ThirdPushTokenMgr and sends it with setPushTokenToTIM. Any other state is only logged with
 * its value.
 */
package com.belnevex.hudongba.activity;

import com.belnevex.hudongba.activity.chat.thirdpush.ThirdPushTokenMgr;
import com.belnevex.hudongba.utils.LogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

class VivoPushStateListener implements IPushActionListener {
    final TabMainActivity activity;

    VivoPushStateListener(final TabMainActivity binder) {
        this.activity = binder;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            PushClient pushClient = PushClient.getInstance(activity.getApplicationContext());
            // The reg id is forwarded as returned, with no empty check.
            String regId = pushClient.getRegId();
            LogUtils.log(TabMainActivity.TAG, "vivopush open vivo push success");
            ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        } else {
            LogUtils.log(TabMainActivity.TAG, "vivopush open vivo push fail state = " + state);
        }
    }
}
