/*
 * Keeps the vendor push token in a process-wide singleton and hands it to the IM SDK's offline
 * push config. setThirdPushToken stores it and setPushTokenToTIM sends it, so the token has to be
 * stored first or the send does nothing.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * 厂商推送的 token：取到后交给即时通讯 SDK，离线消息才能推送到本机
 */
public class ThirdPushTokenMgr {

    /**
     * 厂商推送在即时通讯控制台的证书 ID；本工程未配置，为 0
     */
    private static final long BUSINESS_ID = 0;

    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();

    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    /**
     * Held only in memory, so a new process starts with no token.
     */
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    /**
     * 还没有 token 时不做处理，取到 token 后会再次调用
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            return;
        }
        // The outcome is only logged; the token stays stored either way, so a later call sends the
        // same value again.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(BUSINESS_ID, thirdPushToken),
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        TUIKitLog.i(TAG, "setOfflinePushConfig success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.w(TAG, "setOfflinePushConfig failed, code:" + code + " desc:" + desc);
                    }
                });
    }
}
